/*
 * Holds the data for a progress pop-up: subtitle and text, level name, number, image and max, the
 * current intimacy value, a reward count, a dialog button description, a list of reward entries
 * and a list of buttons. Values that look numeric, such as level, max, intimacy and reward_num,
 * are strings. A progress ratio like 40 of 100 therefore needs both intimacy and max parsed first.
 * Each button is a nested ButtonBean.
 */
package com.obdario.chat.data;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;
import java.util.List;

public class ProgressPopBean implements Serializable{

    public String subtitle;
    public String text;
    public String level_name;
    public String image;
    public String level;
    /**
     * The upper bound shown against intimacy; both are strings, so a bad value fails only when a
     * caller parses it.
     */
    public String max;
    public String intimacy;
    public String reward_num;
    /**
     * Of type DialogButton, the same type ShowDialogBean uses for its popup_info.
     */
    public DialogButton popup_info;
    /**
     * Elements are RewardInfoBean, the same element type as IntimacyUpgradeData.reward_info.
     */
    public List<RewardInfoBean> reward_info;
    /**
     * The getter returns this same list reference, so changes made through it show up here; it
     * stays null until set.
     */
    public List<ButtonBean> button;

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }

    public String getMax() {
        return max;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getReward_num() {
        return reward_num;
    }

    public DialogButton getPopup_info() {
        return popup_info;
    }

    public List<RewardInfoBean> getReward_info() {
        return reward_info;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public void setPopup_info(DialogButton popup_info) {
        this.popup_info = popup_info;
    }

    public void setReward_info(List<RewardInfoBean> reward_info) {
        this.reward_info = reward_info;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    /**
     * Must stay Serializable, because Java serialization of a ProgressPopBean also writes each
     * ButtonBean in its button list.
     */
    public static class ButtonBean implements Serializable{
        public String icon;
        public String text;
        /**
         * is_click and status are raw strings; no boolean or enum conversion happens here.
         */
        public String is_click;
        public String status;
        public String tag;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }



        public String getIs_click() {
            return is_click;
        }

        public String getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setIs_click(String is_click) {
            this.is_click = is_click;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
