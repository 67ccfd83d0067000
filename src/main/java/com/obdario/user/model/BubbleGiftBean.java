/*
 * Serializable holder for three bubble-gift settings kept as strings, each starting from a
 * default: gift validity of "43200" seconds (43200 / 3600 = 12 hours), popup off ("0") and a tip
 * animation of "5" seconds.
 */
package com.obdario.user.model;

import java.io.Serializable;

/*
 * 用户泡泡礼物数据
 * */
public class BubbleGiftBean implements Serializable {

    /**
     * 礼物有效期： 单位秒
     * */
    public String gift_expire = "43200";
    /**
     * 是否显示领气泡弹窗提示:0-不显示;1-显示
     * */
    public String show_popup = "0";
    /**
     * 气泡领取动画时长(s):
     * */
    public String tips_time = "5";

    /**
     * Values come back as text, so callers must parse them; a setter can replace a default with
     * null.
     */
    public String getGift_expire() {
        return gift_expire;
    }

    public String getShow_popup() {
        return show_popup;
    }

    public String getTips_time() {
        return tips_time;
    }

    public void setGift_expire(String gift_expire) {
        this.gift_expire = gift_expire;
    }

    public void setShow_popup(String show_popup) {
        this.show_popup = show_popup;
    }

    public void setTips_time(String tips_time) {
        this.tips_time = tips_time;
    }
}
