/*
 * Wraps one DataBean of strings, read through data: descriptions, button texts, two avatars, a day
 * count, and an honor with its level.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class GuardianInfoResult extends BaseBean{

    /**
     * desc
     * button_subtitle
     * watch_days
     * watch_avatar
     * avatar
     * watch_honor_level : 0
     * button_desc
     * watch_honor
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, including the numeric watch_days and watch_honor_level (0 in the
     * sample). Parse these before comparing them; Integer.parseInt throws on null or empty text.
     */
    public static class DataBean implements Serializable {
        public String desc;
        public String button_subtitle;
        public String watch_days;
        /**
         * watch_avatar and avatar are separate images; nothing here falls back from one to the
         * other when either is null.
         */
        public String watch_avatar;
        public String avatar;
        public String watch_honor_level;
        public String button_desc;
        public String watch_honor;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getButton_subtitle() {
            return button_subtitle;
        }

        public void setButton_subtitle(String button_subtitle) {
            this.button_subtitle = button_subtitle;
        }

        public String getWatch_days() {
            return watch_days;
        }

        public void setWatch_days(String watch_days) {
            this.watch_days = watch_days;
        }

        public String getWatch_avatar() {
            return watch_avatar;
        }

        public void setWatch_avatar(String watch_avatar) {
            this.watch_avatar = watch_avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getWatch_honor_level() {
            return watch_honor_level;
        }

        public void setWatch_honor_level(String watch_honor_level) {
            this.watch_honor_level = watch_honor_level;
        }

        public String getButton_desc() {
            return button_desc;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }

        public String getWatch_honor() {
            return watch_honor;
        }

        public void setWatch_honor(String watch_honor) {
            this.watch_honor = watch_honor;
        }
    }
}
