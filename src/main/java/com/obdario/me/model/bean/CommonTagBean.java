/*
 * Extends BaseBean with a DialogButton popup and three Strings: tag, time and toast_msg. Each has
 * a plain accessor, and getServerTime is the only one that converts its value, reading time as a
 * long.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.dorrerel.tools.StringUtil;

public class CommonTagBean extends BaseBean {

    public DialogButton popup;
    public String tag;
    public String time;
    public String toast_msg;

    public DialogButton getPopup() {
        return popup;
    }

    /**
     * Parses the time String on every call through StringUtil.cLong, with no caching. Because time
     * is stored as text, getTime and getServerTime give two different views of the same stored
     * value.
     */
    public long getServerTime() {
        return StringUtil.cLong(time);
    }

    public String getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public String getToast_msg() {
        return toast_msg;
    }

    public void setPopup(DialogButton popup) {
        this.popup = popup;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToast_msg(String toast_msg) {
        this.toast_msg = toast_msg;
    }

}
