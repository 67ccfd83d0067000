/*
 * Pairs two payloads in one BaseBean: a KXQExchangeBean under exchange_data and a SetPopupBean
 * under data. Both are null until set.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.SetPopupBean;

public class ExchangeBean extends BaseBean {
    public KXQExchangeBean exchange_data;
    public SetPopupBean data;

    public KXQExchangeBean getExchange_data() {
        return exchange_data;
    }

    public void setExchange_data(KXQExchangeBean exchange_data) {
        this.exchange_data = exchange_data;
    }


    public SetPopupBean getData() {
        return data;
    }

    public void setData(SetPopupBean data) {
        this.data = data;
    }
}
