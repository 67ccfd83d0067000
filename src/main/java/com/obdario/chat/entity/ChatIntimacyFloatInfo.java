/*
 * Serializable intimacy settings for floats and dialogs, all stored as strings and read through
 * plain accessors. Four helper methods turn string flags into booleans: canReward and showClose
 * read single codes, showRecentMsgIcon reads show_reward_icon, and showFloat also checks a numeric
 * value against its min and max bounds. Each helper calls equals on fixed literals, so a null or
 * unknown code gives false rather than throwing.
 */
package com.obdario.chat.entity;

import com.misadex.StringUtils;

import java.io.Serializable;

public class ChatIntimacyFloatInfo implements Serializable {

    public String type;
    public String level;
    public String title;
    public String desc;
    /**
     * max_value and min_value are separate from the show_max_value and show_min_value pair that
     * showFloat reads; changing these does not affect that check.
     */
    public String max_value;
    public String min_value;
    public String recent_msg_icon;
    public String icon;
    public String open_toast;
    public String reward_icon;
    public String show_reward_icon;
    public String close_value;
    public String show_close;
    public String show_float;
    public String show_max_value;
    public String show_min_value;
    public String dialog_bg_img;
    public String dialog_desc;


    /**
     * reward_num and reward_id are plain strings; nothing here checks that both are set together.
     */
    public String reward_num;

    public String getCan_reward() {
        return can_reward;
    }

    public void setCan_reward(String can_reward) {
        this.can_reward = can_reward;
    }

    public String getEffect_key() {
        return effect_key;
    }

    public void setEffect_key(String effect_key) {
        this.effect_key = effect_key;
    }

    public String can_reward;
    public String effect_key;
    public String reward_id;

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    /**
     * True only when can_reward is exactly "1"; "0", null or "true" all give false.
     */
    public boolean canReward() {
        return "1".equals(can_reward);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDialog_bg_img() {
        return dialog_bg_img;
    }

    public void setDialog_bg_img(String dialog_bg_img) {
        this.dialog_bg_img = dialog_bg_img;
    }

    public String getDialog_desc() {
        return dialog_desc;
    }

    public void setDialog_desc(String dialog_desc) {
        this.dialog_desc = dialog_desc;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public String getMin_value() {
        return min_value;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    public String getRecent_msg_icon() {
        return recent_msg_icon;
    }

    public void setRecent_msg_icon(String recent_msg_icon) {
        this.recent_msg_icon = recent_msg_icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpen_toast() {
        return open_toast;
    }

    public void setOpen_toast(String open_toast) {
        this.open_toast = open_toast;
    }

    public String getReward_icon() {
        return reward_icon;
    }

    public void setReward_icon(String reward_icon) {
        this.reward_icon = reward_icon;
    }

    public String getShow_reward_icon() {
        return show_reward_icon;
    }

    public void setShow_reward_icon(String show_reward_icon) {
        this.show_reward_icon = show_reward_icon;
    }

    public String getClose_value() {
        return close_value;
    }

    public void setClose_value(String close_value) {
        this.close_value = close_value;
    }

    public String getShow_close() {
        return show_close;
    }

    /**
     * A class-wide int code, 2001, shared by all instances and separate from the string fields set
     * per instance.
     */
    public static int KEY_OPEN_REWARD = 2001;

    /* 关闭条件(1=显示关闭提示 2=显示关闭不可聊天提示) */
    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    /**
     * Accepts exactly the two close modes "1" and "2"; any other value, including null or "0",
     * gives false.
     */
    public boolean showClose() {
        return "1".equals(show_close) || "2".equals(show_close);
    }

    public String getShow_float() {
        return show_float;
    }

    public void setShow_float(String show_float) {
        this.show_float = show_float;
    }

    public String getShow_max_value() {
        return show_max_value;
    }

    public void setShow_max_value(String show_max_value) {
        this.show_max_value = show_max_value;
    }

    public String getShow_min_value() {
        return show_min_value;
    }

    public void setShow_min_value(String show_min_value) {
        this.show_min_value = show_min_value;
    }

    /**
     * All three conditions must hold: show_float is "1" or "2", and currentValue lies between
     * show_min_value and show_max_value inclusive. Example: show_float "2" with bounds "10" and
     * "50" gives true for 50, false for 50.5 and false for 9.9. If the flag test fails, the &&
     * short-circuits and the bounds are never parsed.
     */
    public boolean showFloat(double currentValue) {
        return ("1".equals(show_float) || "2".equals(show_float)) &&
                currentValue >= StringUtils.toDouble(show_min_value) &&
                currentValue <= StringUtils.toDouble(show_max_value);
    }

    /**
     * Reads show_reward_icon, not recent_msg_icon, and is true only for "1" or "2".
     */
    public boolean showRecentMsgIcon() {
        return "1".equals(show_reward_icon) || "2".equals(show_reward_icon);
    }
}
