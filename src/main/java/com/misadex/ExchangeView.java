/*
 * View bound to an ExchangePresenter that receives exchange data, an exchange result and a check
 * result.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeDataBean;

public interface ExchangeView extends ViewContract<ExchangePresenter> {
    void onExchangeData(ExchangeDataBean data);

    void onExchangeResult(ExchangeBean result);

    void onCheckResult(ExchangeCheckBean result);
}
