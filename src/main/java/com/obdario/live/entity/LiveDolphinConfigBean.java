/*
 * Adds display settings for the dolphin reward on top of the inherited claim state, so one object
 * carries both what to show and whether the user can claim.
 */
package com.obdario.live.entity;

/**
 * 海豚配置类
 */

public class LiveDolphinConfigBean extends LiveDolphinBean {

    public String is_show;//是否开启领取功能
    public String dolphin_img_url; //飞行动画
    public String dolphin_icon; //小动画图标
    public String empty_toast; //来迟了toast
    public String hint_text; //tips

    /**
     * Returns true only for the exact text "1", so a missing is_show (null) counts as switched
     * off, as does any other value.
     */
    public boolean isShow() {
        return "1".equals(is_show);
    }

    public String getDolphin_icon() {
        return dolphin_icon;
    }

    public void setDolphin_icon(String dolphin_icon) {
        this.dolphin_icon = dolphin_icon;
    }

    public String getDolphin_img_url() {
        return dolphin_img_url;
    }

    public void setDolphin_img_url(String dolphin_img_url) {
        this.dolphin_img_url = dolphin_img_url;
    }

    public String getEmpty_toast() {
        return empty_toast;
    }

    public void setEmpty_toast(String empty_toast) {
        this.empty_toast = empty_toast;
    }

    public String getHint_text() {
        return hint_text;
    }

    public void setHint_text(String hint_text) {
        this.hint_text = hint_text;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
