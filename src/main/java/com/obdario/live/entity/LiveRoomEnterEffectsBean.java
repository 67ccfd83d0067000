/*
 * Holds the entry effect settings: a show_type switch and a list of EffectLevelsBean, each pairing
 * a wealth range with an effect level. openEnterEffects reads only the switch. The levels carry
 * the ranges a caller can match a wealth value against.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveRoomEnterEffectsBean implements Serializable {

    /**
     * "0" 表示关闭进场特效
     */
    public String show_type;

    public List<EffectLevelsBean> effect_levels;

    public List<EffectLevelsBean> getEffect_levels() {
        return effect_levels;
    }

    public String getShow_type() {
        return show_type;
    }

    /**
     * Only the exact string "0" turns effects off. null, "" and "1" all return true, and a null
     * show_type does not throw because equals is called on the constant.
     */
    public boolean openEnterEffects() {
        return !"0".equals(show_type);
    }

    public void setEffect_levels(
        List<EffectLevelsBean> effect_levels) {
        this.effect_levels = effect_levels;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    /**
     * Each level pairs an int range, wealth_min to wealth_max, with an effect_level string, and
     * stores these values exactly as set.
     */
    public static class EffectLevelsBean implements Serializable {
        public String effect_level;
        public int wealth_max;
        public int wealth_min;

        public String getEffect_level() {
            return effect_level;
        }

        public int getWealth_max() {
            return wealth_max;
        }

        public int getWealth_min() {
            return wealth_min;
        }

        public void setEffect_level(String effect_level) {
            this.effect_level = effect_level;
        }

        public void setWealth_max(int wealth_max) {
            this.wealth_max = wealth_max;
        }

        public void setWealth_min(int wealth_min) {
            this.wealth_min = wealth_min;
        }
    }
}
