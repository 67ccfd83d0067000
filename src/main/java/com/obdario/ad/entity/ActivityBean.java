/*
 * Serializable holder for an activity entry: a URL, an image and two int flags, each with a plain
 * getter and setter.
 */
package com.obdario.ad.entity;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    /**
     * Kept fixed so that Java serialization treats saved instances as compatible with this class.
     */
    public static final long serialVersionUID = 4073637271366921753L;
    public String act_url;
    public String act_img;
    public int auto_loop;
    public int can_close;

    public String getAct_url() {
        return act_url;
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public int getAuto_loop() {
        return auto_loop;
    }

    public void setAuto_loop(int auto_loop) {
        this.auto_loop = auto_loop;
    }

    public int getCan_close() {
        return can_close;
    }

    public void setCan_close(int can_close) {
        this.can_close = can_close;
    }
}
