/*
 * Carries welcome settings for a live room: a text plus level, visibility and VIP values, each
 * held as an unparsed String behind plain getters and setters. Treating is_show and is_vip as
 * flags, or the levels as numbers, is left to whoever reads them.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveRoomWelcomeConfBean implements Serializable {

    public String text;

    /**
     * charm_level, wealth_level and effect_level are plain text, and a non-numeric value is
     * accepted without complaint.
     */
    public String charm_level;

    public String wealth_level;

    public String is_show;

    public String is_vip;

    public String effect_level;

    public String getCharm_level() {
        return charm_level;
    }

    public String getEffect_level() {
        return effect_level;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getText() {
        return text;
    }

    public String getWealth_level() {
        return wealth_level;
    }

    public void setCharm_level(String charm_level) {
        this.charm_level = charm_level;
    }

    public void setEffect_level(String effect_level) {
        this.effect_level = effect_level;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWealth_level(String wealth_level) {
        this.wealth_level = wealth_level;
    }
}
