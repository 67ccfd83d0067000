/*
 * Holds text-curtain settings as four strings (price, default text, input limit and a show flag),
 * with one helper that turns the flag into a boolean.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * 房间文本弹幕配置
 */
public class LiveRoomTextCurtainConfBean implements Serializable {

    public String curtain_price;    //文本弹幕价格
    public String default_text;     //文本弹幕默认文案
    public String limit_max;        //文本弹幕输入限制最大值
    public String show_text_curtain;//是否展示文本弹幕

    /**
     * Returns true only for the exact text "1"; null, "0" or "true" give false. curtain_price and
     * limit_max stay text, so a caller must parse them before use, for example turning "30" into
     * 30, and handle null.
     */
    public boolean openedShowCurtain() {
        return "1".equals(show_text_curtain);
    }

    public String getCurtain_price() {
        return curtain_price;
    }

    public String getDefault_text() {
        return default_text;
    }

    public String getLimit_max() {
        return limit_max;
    }

    public String getShow_text_curtain() {
        return show_text_curtain;
    }

    public void setCurtain_price(String curtain_price) {
        this.curtain_price = curtain_price;
    }

    public void setDefault_text(String default_text) {
        this.default_text = default_text;
    }

    public void setLimit_max(String limit_max) {
        this.limit_max = limit_max;
    }

    public void setShow_text_curtain(String show_text_curtain) {
        this.show_text_curtain = show_text_curtain;
    }
}
