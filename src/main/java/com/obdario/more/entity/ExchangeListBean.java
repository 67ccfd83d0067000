/*
 * Holds a list of ExchangeListDataBean entries plus an address string inside a BaseBean.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class ExchangeListBean extends BaseBean {
    /**
     * Defaults to "-1" rather than null, so a bean whose address is never set returns "-1".
     * Calling setAddress(null) replaces it with null.
     */
    public String address = "-1";

    public List<ExchangeListDataBean> data;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ExchangeListDataBean> getData() {
        return data;
    }

    public void setData(List<ExchangeListDataBean> data) {
        this.data = data;
    }

}
