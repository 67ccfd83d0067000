/*
 * MsgPopupConfig holds the settings for the incoming-message popup as strings: whether it shows,
 * its display mode, how long it stays, whether reply and full content appear, and a fallback text.
 * Only stay_time ("3") and general_text have defaults, and the other fields stay null until set.
 * No value is parsed or range-checked here.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class MsgPopupConfig implements Serializable {
    /**
     * config_val:消息弹窗数字配置：含义：弹窗后的停留时间为n秒。
     */
    public String config_val;
    /**
     * show_config:0:弹窗时间为n秒</br>
     * <p>
     * 1:展示观察者模式，展示观察者消息体</br>
     * <p>
     * 2:暂停n秒后，再次观察者模式</br>
     * <p>
     * 3:消息停留n秒，点击一次以上，开始进入观察者模式</br>
     */
    public String show_config;
    /**
     * show_popup:true:弹窗配置开启</br>
     * <p>
     * false:弹窗配置关闭</br>
     */
    public String show_popup;

    /**
     * show_reply:true:展示回显按钮</br>
     */
    public String show_reply;
    /**
     * show_detail:true:内容显示详细消息,</br>
     * <p>
     * false:显示"对方发来一条消息"</br>
     */
    public String show_detail;
    /**
     * 停留秒数
     */
    public String stay_time = "3";
    /**
     * 消息类型为广播包消息的时候的显示
     */
    public String general_text = "对方发来一条消息";

    /**
     * Returns the generic text, by default "对方发来一条消息", which show_detail says appears instead of
     * the message content.
     */
    public String getGeneral_text() {
        return general_text;
    }

    public void setGeneral_text(String general_text) {
        this.general_text = general_text;
    }

    public String getConfig_val() {
        return config_val;
    }

    public void setConfig_val(String config_val) {
        this.config_val = config_val;
    }

    /**
     * The mode is one of the documented strings "0" to "3", but the value is returned unchecked,
     * so an undocumented value passes straight through.
     */
    public String getShow_config() {
        return show_config;
    }

    public void setShow_config(String show_config) {
        this.show_config = show_config;
    }

    public String getShow_popup() {
        return show_popup;
    }

    public void setShow_popup(String show_popup) {
        this.show_popup = show_popup;
    }

    public String getShow_reply() {
        return show_reply;
    }

    public void setShow_reply(String show_reply) {
        this.show_reply = show_reply;
    }

    public String getShow_detail() {
        return show_detail;
    }

    public void setShow_detail(String show_detail) {
        this.show_detail = show_detail;
    }

    /**
     * Returns seconds as text, "3" by default. A caller needs Integer.parseInt or similar, which
     * throws on null or non-numeric input.
     */
    public String getStay_time() {
        return stay_time;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }
}
