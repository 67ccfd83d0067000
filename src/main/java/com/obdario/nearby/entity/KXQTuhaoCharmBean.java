/*
 * Holds one user's level and rich/charm profile from a reply, with a success flag beside it. Every
 * value in InfoBean is a String, numbers included, such as rich_value "56", progress_speed "1.48"
 * and progress_bar_text "58/100". Display code must parse them and cope with empty strings, which
 * the sample shows for icon, progress_need and next_level_text. area is a list of place name and
 * image pairs.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KXQTuhaoCharmBean extends BaseBean {

    /**
     * success : true
     */

    public InfoBean info;
    /**
     * A String, "true" in the sample, not a boolean, so test it with equals.
     */
    public String success;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Level data for one user; avatar and name do not appear in the sample above but are filled
     * when the reply carries them.
     */
    public static class InfoBean implements Serializable {
        /**
         * level : 1
         * rich_value : 56
         * icon :
         * charm_value : 0
         * icon_small : chat_volume_big_voice2.png
         * progress_bar : 0
         * level_text : Lv.1
         * gender : m
         * progress_need :
         * progress_speed : 1.48
         * next_level_text :
         * what_message : 土豪度，即是魅力值，一切礼物魅力值土豪哦都是由等级决定。"自身"的经验值、等级、魅力值取决于是否填写个人中心资料、是否是VIP会员、花费"钻石"的多少、连续在线时长等。"余额"的经验值、等级、魅力值取决于自己累积的"余额"多少。我们鼓励用户填写个人参数，"自身"的与"余额"的都成长迅速，这样才能提高自己的"土豪度"哦~
         * progress_need_text :
         * progress_bar_text : 58/100
         */

        public String level;
        public String avatar;
        public String rich_value;
        public String icon;
        public String charm_value;
        public String icon_small;
        /**
         * Numeric value kept as text, "0" in the sample; parse it before using it as a progress
         * amount.
         */
        public String progress_bar;
        /**
         * Display text such as "Lv.1", while level holds the bare value "1".
         */
        public String level_text;
        public String name;
        /**
         * "m" in the sample; kept as a one-letter string.
         */
        public String gender;
        public String progress_need;
        /**
         * "1.48" in the sample, so it needs a decimal parse; an integer parse would fail.
         */
        public String progress_speed;
        public String next_level_text;
        public String what_message;
        public String progress_need_text;
        /**
         * Already formatted for display, such as "58/100"; split it on the slash only if the two
         * parts are needed as numbers.
         */
        public String progress_bar_text;
        /**
         * Null when the key is absent, so check it before iterating.
         */
        public List<AreaBean> area;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRich_value() {
            return rich_value;
        }

        public void setRich_value(String rich_value) {
            this.rich_value = rich_value;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCharm_value() {
            return charm_value;
        }

        public void setCharm_value(String charm_value) {
            this.charm_value = charm_value;
        }

        public String getIcon_small() {
            return icon_small;
        }

        public void setIcon_small(String icon_small) {
            this.icon_small = icon_small;
        }

        public String getProgress_bar() {
            return progress_bar;
        }

        public void setProgress_bar(String progress_bar) {
            this.progress_bar = progress_bar;
        }

        public String getLevel_text() {
            return level_text;
        }

        public void setLevel_text(String level_text) {
            this.level_text = level_text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getProgress_need() {
            return progress_need;
        }

        public void setProgress_need(String progress_need) {
            this.progress_need = progress_need;
        }

        public String getProgress_speed() {
            return progress_speed;
        }

        public void setProgress_speed(String progress_speed) {
            this.progress_speed = progress_speed;
        }

        public String getNext_level_text() {
            return next_level_text;
        }

        public void setNext_level_text(String next_level_text) {
            this.next_level_text = next_level_text;
        }

        public String getWhat_message() {
            return what_message;
        }

        public void setWhat_message(String what_message) {
            this.what_message = what_message;
        }

        public String getProgress_need_text() {
            return progress_need_text;
        }

        public void setProgress_need_text(String progress_need_text) {
            this.progress_need_text = progress_need_text;
        }

        public String getProgress_bar_text() {
            return progress_bar_text;
        }

        public void setProgress_bar_text(String progress_bar_text) {
            this.progress_bar_text = progress_bar_text;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * Pairs a place name with an image; the sample entry has only name, so img can be null.
         */
        public static class AreaBean implements Serializable {
            /**
             * name : 广东深圳
             */

            public String img;
            public String name;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

}
