/*
 * View contract bound to ChatMessageView2 that receives three results: loaded credit data, an
 * exchange check and an exchange outcome.
 */
package com.misadex;

import com.obdario.common.entity.CreditBean;
import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;

public interface ExchangeCallback extends ViewContract<ChatMessageView2> {
    void onCreditLoaded(CreditBean creditBean);

    void onExchangeChecked(ExchangeCheckBean exchangeCheckBean);

    void onExchangeResult(ExchangeBean exchangeBean);

}
