/*
 * Serializable holder for two PayListBean values, pay_list and paymodes_list, the selected and
 * default pay-mode strings, paymodes_text, title and an isDialog flag. selected_pay begins as
 * "wxpay" and isDialog as false, while every other field begins null.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class RechargePayTypeBean implements Serializable {

    public PayListBean pay_list;
    /**
     * Starts as "wxpay" rather than null, so getSelected_pay returns that value until
     * setSelected_pay replaces it, even with null.
     */
    public String selected_pay = "wxpay";
    /**
     * 默认展示的paymode，格式 wxpay
     */
    public String pay_modes;

    public PayListBean paymodes_list;
    public String paymodes_text;
    public String title;
    public boolean isDialog;

    public PayListBean getPay_list() {
        return pay_list;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public PayListBean getPaymodes_list() {
        return paymodes_list;
    }

    public String getPaymodes_text() {
        return paymodes_text;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The boolean field isDialog is read through isDialog() and written through
     * setDialog(boolean).
     */
    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPaymodes_list(PayListBean paymodes_list) {
        this.paymodes_list = paymodes_list;
    }

    public void setPaymodes_text(String paymodes_text) {
        this.paymodes_text = paymodes_text;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
