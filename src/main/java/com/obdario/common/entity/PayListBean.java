/*
 * Serializable holder of two PayListDataBean entries, alipay and wxpay, each null until set; the
 * getters return the stored objects directly, so edits through them change this bean.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PayListBean implements Serializable {
    public PayListDataBean alipay;
    public PayListDataBean wxpay;

    public PayListDataBean getAlipay() {
        return alipay;
    }

    public PayListDataBean getWxpay() {
        return wxpay;
    }

    public void setAlipay(PayListDataBean alipay) {
        this.alipay = alipay;
    }

    public void setWxpay(PayListDataBean wxpay) {
        this.wxpay = wxpay;
    }
}
