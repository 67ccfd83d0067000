/*
 * Serializable payload holding a paymode string, an alipay_sign string and a WxpayArgsBean. No
 * code here ties either of the last two to the paymode value, so both may be null, or both may be
 * set, at once.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class OrderCommitDataBean implements Serializable {
    public String paymode;
    public String alipay_sign;
    public WxpayArgsBean wxpay_args;

    public String getAlipay_sign() {
        return alipay_sign;
    }

    public String getPaymode() {
        return paymode;
    }

    public WxpayArgsBean getWxpay_args() {
        return wxpay_args;
    }

    public void setAlipay_sign(String alipay_sign) {
        this.alipay_sign = alipay_sign;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public void setWxpay_args(WxpayArgsBean wxpay_args) {
        this.wxpay_args = wxpay_args;
    }
}
