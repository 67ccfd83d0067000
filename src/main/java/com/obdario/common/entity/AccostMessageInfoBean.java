/*
 * Carries settings for a greeting message's icon and countdown: two long values plus the countdown
 * tip text and icon, each reachable through the public field or its getter and setter.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * @Title：搭讪信息
 */
public class AccostMessageInfoBean implements Serializable {

    /**
     * The two long fields start at 0 on a new instance while the String fields start null; nothing
     * here fixes a unit for the long values.
     */
    public long msg_accost_show_icon_time;

    public long msg_accost_effective;
    public String tips_countdown_text;
    public String countdown_icon;

    public long getMsg_accost_show_icon_time() {
        return msg_accost_show_icon_time;
    }

    public void setMsg_accost_show_icon_time(long msg_accost_show_icon_time) {
        this.msg_accost_show_icon_time = msg_accost_show_icon_time;
    }

    public long getMsg_accost_effective() {
        return msg_accost_effective;
    }

    public void setMsg_accost_effective(long msg_accost_effective) {
        this.msg_accost_effective = msg_accost_effective;
    }

    public String getTips_countdown_text() {
        return tips_countdown_text;
    }

    public void setTips_countdown_text(String tips_countdown_text) {
        this.tips_countdown_text = tips_countdown_text;
    }

    public String getCountdown_icon() {
        return countdown_icon;
    }

    public void setCountdown_icon(String countdown_icon) {
        this.countdown_icon = countdown_icon;
    }
}
