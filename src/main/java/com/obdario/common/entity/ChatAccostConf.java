/*
 * Groups accost settings into three parts: bubble display settings, input and sending rules, and a
 * list of ChatAccostTitleBean entries. The rules in AccostSettingConfBean mostly come in pairs of
 * a limit and a matching tips text, such as accost_input_max with accost_input_max_tips, plus
 * separate tips for empty text and empty picture input. Every field is public with a getter and
 * setter over the same storage, and no method checks or converts a value.
 */
package com.obdario.common.entity;

import com.obdario.chat.entity.ChatAccostTitleBean;

import java.io.Serializable;
import java.util.List;

public class ChatAccostConf implements Serializable {

    /**
     * accost_bubble and accost_setting_conf stay null until set, so each must be checked before
     * its nested values are read.
     */
    public AccostBubbleBean accost_bubble;
    public AccostSettingConfBean accost_setting_conf;
    public List<ChatAccostTitleBean> accost_titles;

    public AccostBubbleBean getAccost_bubble() {
        return accost_bubble;
    }

    public void setAccost_bubble(AccostBubbleBean accost_bubble) {
        this.accost_bubble = accost_bubble;
    }

    public AccostSettingConfBean getAccost_setting_conf() {
        return accost_setting_conf;
    }

    public void setAccost_setting_conf(AccostSettingConfBean accost_setting_conf) {
        this.accost_setting_conf = accost_setting_conf;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this
     * object's list.
     */
    public List<ChatAccostTitleBean> getAccost_titles() {
        return accost_titles;
    }

    public void setAccost_titles(List<ChatAccostTitleBean> accost_titles) {
        this.accost_titles = accost_titles;
    }

    /**
     * show_count is an int that defaults to 0, while show_interval is a String; a caller limiting
     * bubbles by count and spacing has to parse the interval itself.
     */
    public static class AccostBubbleBean implements Serializable {

        public int show_count;
        public String show_interval;
        public String tips_text;

        public int getShow_count() {
            return show_count;
        }

        public void setShow_count(int show_count) {
            this.show_count = show_count;
        }

        public String getShow_interval() {
            return show_interval;
        }

        public void setShow_interval(String show_interval) {
            this.show_interval = show_interval;
        }

        public String getTips_text() {
            return tips_text;
        }

        public void setTips_text(String tips_text) {
            this.tips_text = tips_text;
        }
    }

    /**
     * All limits here, including accost_input_max, accost_input_min and accost_max_count, are
     * Strings, so callers must convert them to numbers and decide what null or non-numeric text
     * means; nothing here stops min from exceeding max.
     */
    public static class AccostSettingConfBean implements Serializable {

        public String accost_input_max;
        public String accost_input_max_tips;
        public String accost_input_min;
        public String accost_input_min_tips;
        public String accost_max_count;
        /**
         * 输入框hint文案
         ***/
        public String accost_input_hint;
        public String accost_max_count_tips;
        public String accost_require;
        public String accost_empty_text_tips;
        /**
         * The two empty-input tips are separate Strings, one for text and one for picture; nothing
         * here chooses between them.
         */
        public String accost_empty_picture_tips;

        public String getAccost_input_max() {
            return accost_input_max;
        }

        public void setAccost_input_max(String accost_input_max) {
            this.accost_input_max = accost_input_max;
        }

        public String getAccost_input_max_tips() {
            return accost_input_max_tips;
        }

        public void setAccost_input_max_tips(String accost_input_max_tips) {
            this.accost_input_max_tips = accost_input_max_tips;
        }

        public String getAccost_input_min() {
            return accost_input_min;
        }

        public void setAccost_input_min(String accost_input_min) {
            this.accost_input_min = accost_input_min;
        }

        public String getAccost_input_min_tips() {
            return accost_input_min_tips;
        }

        public void setAccost_input_min_tips(String accost_input_min_tips) {
            this.accost_input_min_tips = accost_input_min_tips;
        }

        public String getAccost_max_count() {
            return accost_max_count;
        }

        public void setAccost_max_count(String accost_max_count) {
            this.accost_max_count = accost_max_count;
        }

        public String getAccost_max_count_tips() {
            return accost_max_count_tips;
        }

        public void setAccost_max_count_tips(String accost_max_count_tips) {
            this.accost_max_count_tips = accost_max_count_tips;
        }

        public String getAccost_require() {
            return accost_require;
        }

        public void setAccost_require(String accost_require) {
            this.accost_require = accost_require;
        }

        public String getAccost_empty_text_tips() {
            return accost_empty_text_tips;
        }

        public void setAccost_empty_text_tips(String accost_empty_text_tips) {
            this.accost_empty_text_tips = accost_empty_text_tips;
        }

        public String getAccost_empty_picture_tips() {
            return accost_empty_picture_tips;
        }

        public void setAccost_empty_picture_tips(String accost_empty_picture_tips) {
            this.accost_empty_picture_tips = accost_empty_picture_tips;
        }

        public String getAccost_input_hint() {
            return accost_input_hint;
        }

        public void setAccost_input_hint(String accost_input_hint) {
            this.accost_input_hint = accost_input_hint;
        }
    }
}
