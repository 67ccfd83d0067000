/*
 * Serializable settings for one call button: the nested DialogButton, whether a call may be
 * started, and strings for bubble text, unit price, subtitle and the description shown when
 * calling is not allowed.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 按钮结构
 */
public class CallDialogButton implements Serializable {

    public static final long serialVersionUID = 1L;
    /**
     * 按钮
     */
    public DialogButton button = null;
    /**
     * 是否可以发起通话，1.可以，其他数字不可以
     */
    public int is_call;
    /**
     * 通话气泡描述
     */
    public String bubble_txt;
    /**
     * 金币单价
     */
    public String price;
    /**
     * 描述
     */
    public String sub_title;
    /**
     * 描述	不可通话时展示描述信息
     */
    public String desc;

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * 是否可以发起通话，1.可以，其他数字不可以
     */
    public int getIs_call() {
        // A new instance returns 0 here because is_call is never initialized, which under the rule
        // above means no call may be started until 1 is set.
        return is_call;
    }

    public void setIs_call(int is_call) {
        this.is_call = is_call;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBubble_txt() {
        return bubble_txt;
    }

    public void setBubble_txt(String bubble_txt) {
        this.bubble_txt = bubble_txt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public DialogButton getButton() {
        return button;
    }

    public void setButton(DialogButton button) {
        this.button = button;
    }
}
