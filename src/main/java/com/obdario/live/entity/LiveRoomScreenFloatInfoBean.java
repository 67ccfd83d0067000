/*
 * Holds the content of a floating on-screen panel: image URLs, description text, a display time, a
 * DialogButton, a list of user ids and a gift count. Everything except the button and the list is
 * a string, and one helper turns clear_show into a boolean.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;
import java.util.List;

public class LiveRoomScreenFloatInfoBean implements Serializable {
    public String bg_url;//弹窗背景
    public String icon;//贡献榜图标
    public String gift_url;//礼物图标
    public String btn_url;//赠送按钮
    public String desc;//描述文案
    /**
     * Kept as text. Whoever times the display must parse it and handle null or non-numeric input;
     * for example, "5" becomes 5 only after parsing.
     */
    public String stay_time;//展示时长
    public DialogButton pop_info;//弹窗信息
    /**
     * Stored by reference through setUserids and returned by reference through getUserids; it may
     * be null when never set.
     */
    public List<String> userids;//用户ID集合
    public String clear_show;//是否展示一键下麦按钮 1：展示 非1:隐藏
    public String gift_num;//赠送礼物个数

    public String getBg_url() {
        return bg_url;
    }

    public String getBtn_url() {
        return btn_url;
    }

    public String getClear_show() {
        return clear_show;
    }

    public String getDesc() {
        return desc;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getIcon() {
        return icon;
    }

    public DialogButton getPop_info() {
        return pop_info;
    }

    public String getStay_time() {
        return stay_time;
    }

    public List<String> getUserids() {
        return userids;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setBtn_url(String btn_url) {
        this.btn_url = btn_url;
    }

    public void setClear_show(String clear_show) {
        this.clear_show = clear_show;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPop_info(DialogButton pop_info) {
        this.pop_info = pop_info;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    public void setUserids(List<String> userids) {
        this.userids = userids;
    }

    /**
     * Calling equals on the literal keeps this null-safe, so a missing clear_show gives false.
     * Values such as "01", " 1" or "true" also give false, because only the exact text "1" passes.
     */
    public boolean canShowClear() {
        return "1".equals(clear_show);
    }
}
