/*
 * NewerbagBean carries a newcomer-pack payload: an md5 string, payment-mode and popup info, a
 * second popup and an integer time. Object fields are null until set, while time is a primitive
 * that starts at 0. Accessors pass values straight through.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.model.bean.SecondPopup;

public class NewerbagBean extends BaseBean {

    /**
     * Stored as given; nothing here computes it or compares it against any content.
     */
    public String md5;
    public PaymodInfoBean paymod_info;
    public PopupInfoBean popup_info;
    /**
     * As a primitive int this reads 0 when never set, not null, so a missing value cannot be told
     * apart from an explicit 0.
     */
    public int time;
    public SecondPopup second_popup;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public PaymodInfoBean getPaymod_info() {
        return paymod_info;
    }

    public void setPaymod_info(PaymodInfoBean paymod_info) {
        this.paymod_info = paymod_info;
    }

    public PopupInfoBean getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(PopupInfoBean popup_info) {
        this.popup_info = popup_info;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
    /**
     * Null unless set, independently of popup_info.
     */
    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }



}
