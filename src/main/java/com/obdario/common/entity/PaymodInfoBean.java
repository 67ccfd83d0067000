/*
 * Serializable holder combining a PayListBean, a ButtonBeanX and two strings, pay_modes and
 * selected_pay; nothing here checks that selected_pay names an entry present in pay_list.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PaymodInfoBean implements Serializable {
    /**
     * pay_list starts null, so getPay_list returns null until it is set.
     */
    public PayListBean pay_list;
    public ButtonBeanX button;
    public String pay_modes;
    public String selected_pay;

    public ButtonBeanX getButton() {
        return button;
    }

    public PayListBean getPay_list() {
        return pay_list;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public void setButton(ButtonBeanX button) {
        this.button = button;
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
}
