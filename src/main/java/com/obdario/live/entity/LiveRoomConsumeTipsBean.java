package com.obdario.live.entity;

import com.obdario.live.streaming.entity.LiveMenu;

import java.io.Serializable;
import java.util.List;

/**
 * Gathers the text and amounts for a consumption tip in a live room: several display strings, a
 * list of LiveMenu entries and a float gold limit. Every string and the list start as null. Only
 * liveRoomGoldLimit has a default, -1, which marks it as unset.
 */
public class LiveRoomConsumeTipsBean implements Serializable {

    public String money;
    public String money_text;
    public String rule;
    public String status;
    public String subtitle;
    /**
     * tips_times is a string, so any count it holds must be parsed by the caller, with null or
     * empty input handled first.
     */
    public String tips_times;
    public String tips_title;
    public List<LiveMenu> money_list;
    /**
     * 金币限额，-1 表示未设置
     */
    public float liveRoomGoldLimit = -1;

    /**
     * Check for -1 before using the result as a limit. A value of 0 is a real limit of zero, not
     * the unset marker.
     */
    public float getLiveRoomGoldLimit() {
        return liveRoomGoldLimit;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen through
     * this bean too.
     */
    public List<LiveMenu> getMoney_list() {
        return money_list;
    }

    public String getMoney_text() {
        return money_text;
    }

    public String getRule() {
        return rule;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTips_times() {
        return tips_times;
    }

    public String getTips_title() {
        return tips_title;
    }

    public void setLiveRoomGoldLimit(float liveRoomGoldLimit) {
        this.liveRoomGoldLimit = liveRoomGoldLimit;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoney_list(List<LiveMenu> money_list) {
        this.money_list = money_list;
    }

    public void setMoney_text(String money_text) {
        this.money_text = money_text;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTips_times(String tips_times) {
        this.tips_times = tips_times;
    }

    public void setTips_title(String tips_title) {
        this.tips_title = tips_title;
    }

}
