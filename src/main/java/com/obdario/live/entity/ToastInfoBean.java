/*
 * Carries one toast event as five public String fields, each with a getter and setter that access
 * it directly. The class is Java-serializable and has no defaults, so any field left unset stays
 * null.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class ToastInfoBean implements Serializable {
    public String userid;
    public String from_userid; //触发用户
    /**
     * all is a String rather than a boolean, so whoever reads it must compare its value as text.
     */
    public String all;//是否广播到所有直播间
    public String action;
    public String toast;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }



}
