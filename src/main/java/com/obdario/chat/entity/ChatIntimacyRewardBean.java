/*
 * Holds what a reward red-packet card shows: a title, a description, a value with its reward unit,
 * the button text and a background image address. The value is a string, not a number, so any
 * arithmetic needs parsing first; every field is null until set.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * An intimacy reward red packet.
 */
public class ChatIntimacyRewardBean implements Serializable {
    public String title;
    public String desc;
    /**
     * value and reward_unit are separate strings, so the amount and its unit reach the view
     * independently.
     */
    public String value;
    public String reward_unit;
    public String btn_text;
    public String bg_img_url;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getReward_unit() {
        return reward_unit;
    }

    public void setReward_unit(String reward_unit) {
        this.reward_unit = reward_unit;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }
}
