/*
 * Extends BaseBean with one data field holding the product list payload; data stays null until
 * set.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 发起约会-产品列表Bean.
 */
public class CallProductListBean extends BaseBean {

    public CallProductListDataBean data;

    public CallProductListDataBean getData() {
        return data;
    }

    public void setData(CallProductListDataBean data) {
        this.data = data;
    }
}
