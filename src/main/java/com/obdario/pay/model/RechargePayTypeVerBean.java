/*
 * Serializable choice of payment methods: a pay_list keyed by payment code, a comma-separated
 * pay_modes string and the code currently selected, plus a title. The sample in the class comment
 * shows pay_modes naming the same two codes that key pay_list.
 */
package com.obdario.pay.model;

import com.obdario.common.entity.PayListBean;

import java.io.Serializable;

public class RechargePayTypeVerBean implements Serializable{


    /**
     * pay_list : {"zfb":{"code":"zfb","title":"支付宝","subtitle":"","desc":"快捷支付<br />先付款,现返币"},"wxpay":{"code":"wxpay","title":"微信","subtitle":"","desc":"快捷支付<br />先付款,现返币"}}
     * pay_modes : zfb,wxpay
     * selected_pay : wxpay
     */

    public PayListBean pay_list;
    public String pay_modes;
    /**
     * Starts as "wxpay", so a bean whose setter is never called reports wxpay as selected, while
     * setSelected_pay(null) replaces it with null.
     */
    public String selected_pay = "wxpay";
    public String title;

    public PayListBean getPay_list() {
        return pay_list;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public String getTitle() {
        return title;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
