/*
 * Holds four string settings, lock, mode, rate and waiting_btn_show, each null until set and
 * returned unchanged by its getter. Nothing here parses or checks them, so callers must handle
 * null and convert the text themselves.
 */
package com.obdario.match.entity;

import java.io.Serializable;

public class VideoMatchCfgBean implements Serializable {

    public String lock;
    public String mode;
    public String rate;
    public String waiting_btn_show;

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getWaiting_btn_show() {
        return waiting_btn_show;
    }

    public void setWaiting_btn_show(String waiting_btn_show) {
        this.waiting_btn_show = waiting_btn_show;
    }
}
