/*
 * Describes one level entry with its value range, display colors and icons, tip texts and reward
 * flags. All fields are public and most accessors just pass them through. Numeric-looking values
 * such as level, min and max are kept as strings, and yes/no style values such as is_receive and
 * red_dot_show are raw strings with no boolean helper. Only reward_type is held as an int.
 */
package com.obdario.chat.data;

import java.io.Serializable;
import java.util.List;

public class FriendlyLevelBean implements Serializable{
    public String level;
    /**
     * min and max are strings, so any range check has to parse them first; a non-numeric value
     * would fail at that parse, not here.
     */
    public String min;
    public String max;
    public String icon;
    public String wave_color;
    public String wave_second_color;
    /**
     * The getter returns this same list reference, so changes made through it show up in this
     * bean; it stays null until set.
     */
    public List<String> level_tips_list;
    public String show_level_info;
    public String level_tips;
    /**
     * Unlike IntimacyMaskData.isIs_mine, no conversion to boolean happens here; callers compare
     * the string themselves.
     */
    public String is_receive;
    public String reward_icon;
    /**
     * The one int field here; FriendlyLevelClickBean carries a reward_type int under the same
     * name.
     */
    public int reward_type;
    public String red_dot_show;
    public String lock_icon;
    public String unlock_icon;
    public String getLevel() {
        return level;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getIcon() {
        return icon;
    }

    public String getWave_color() {
        return wave_color;
    }

    public String getWave_second_color() {
        return wave_second_color;
    }

    public List<String> getLevel_tips_list() {
        return level_tips_list;
    }
    public String getLevel_tips() {
        return level_tips;
    }

    public String getLock_icon() {
        return lock_icon;
    }

    public String getUnlock_icon() {
        return unlock_icon;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setWave_color(String wave_color) {
        this.wave_color = wave_color;
    }

    public void setWave_second_color(String wave_second_color) {
        this.wave_second_color = wave_second_color;
    }

    public void setLevel_tips_list(List<String> level_tips_list) {
        this.level_tips_list = level_tips_list;
    }

    public void setLock_icon(String lock_icon) {
        this.lock_icon = lock_icon;
    }

    public void setUnlock_icon(String unlock_icon) {
        this.unlock_icon = unlock_icon;
    }
    public void setLevel_tips(String level_tips) {
        this.level_tips = level_tips;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getRed_dot_show() {
        return red_dot_show;
    }

    public void setRed_dot_show(String red_dot_show) {
        this.red_dot_show = red_dot_show;
    }
    public String getShow_level_info() {
        return show_level_info;
    }

    public void setShow_level_info(String show_level_info) {
        this.show_level_info = show_level_info;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public String getReward_icon() {
        return reward_icon;
    }

    public void setReward_icon(String reward_icon) {
        this.reward_icon = reward_icon;
    }
}
