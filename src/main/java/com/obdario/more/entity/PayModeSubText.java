/*
 * Holds one extra text per payment method, one for Alipay and one for WeChat. Both are null until
 * set.
 */
package com.obdario.more.entity;

import java.io.Serializable;

public class PayModeSubText implements Serializable{
    public String alipay;
    public String wechat;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
