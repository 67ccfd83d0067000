/*
 * Holds the data for an upgrade notice: sender and receiver, a message, button tag and text, a
 * check flag, a pop-up flag and a list of reward entries. All values except the reward list are
 * strings with plain accessors. show_pop is the only field given a starting value.
 */
package com.obdario.chat.data;

import java.io.Serializable;
import java.util.List;

public class IntimacyUpgradeData implements Serializable{

    public String button_tag;
    public String button_text;
    public String from_user;
    /**
     * A raw string flag, compared by callers; no boolean helper exists here.
     */
    public String is_check;
    public String message;
    /**
     * A new instance starts with "1" here until setShow_pop or a direct assignment replaces it;
     * setting null clears the default.
     */
    public String show_pop = "1";
    public String to_user;
    /**
     * Elements are RewardInfoBean; the getter returns this same list reference and it stays null
     * until set.
     */
    public List<RewardInfoBean> reward_info;

    public String getButton_tag() {
        return button_tag;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getFrom_user() {
        return from_user;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getMessage() {
        return message;
    }

    public String getShow_pop() {
        return show_pop;
    }

    public String getTo_user() {
        return to_user;
    }

    public List<RewardInfoBean> getReward_info() {
        return reward_info;
    }

    public void setButton_tag(String button_tag) {
        this.button_tag = button_tag;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShow_pop(String show_pop) {
        this.show_pop = show_pop;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public void setReward_info(List<RewardInfoBean> reward_info) {
        this.reward_info = reward_info;
    }
}
