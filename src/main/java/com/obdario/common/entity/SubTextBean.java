package com.obdario.common.entity;

import java.io.Serializable;

/**
 * Holds two independent text values, wechat and alipay, each null until set; no method here picks
 * between them.
 */
public class SubTextBean implements Serializable {
   public String wechat;
   public String alipay;

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
