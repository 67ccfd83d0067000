/*
 * Response wrapper that adds a data payload to the fields inherited from CommonTagBean. DataBean
 * holds the payload's text fields and a message_tips object, all kept as received through plain
 * getters and setters.
 */
package com.obdario.chat.model.bean;

import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

public class BoomLightBean extends CommonTagBean {

    /**
     * Null until a setter or a deserializer fills it, so callers must check it before reading the
     * payload.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. It is Serializable, which
     * also requires UserInfo.MessageTips to be serializable whenever message_tips is set.
     */
    public static class DataBean implements Serializable {

        /**
         * Every text field is a String, gold and show_animation included, so numeric or on/off
         * values arrive as text and the reader must parse them.
         */
        public String float_title;
        public String gold;
        public String tag;
        public String from_msg;
        public String to_response_button_text;
        public String to_wait_button_text;
        public String to_msg;
        public String show_animation;
        public String to_tag;
        /**
         * The only field that is not a String; its type is the nested MessageTips class of
         * UserInfo.
         */
        public UserInfo.MessageTips message_tips;


        public String getFloat_title() {
            return float_title;
        }

        public String getFrom_msg() {
            return from_msg;
        }

        public String getGold() {
            return gold;
        }

        public UserInfo.MessageTips getMessage_tips() {
            return message_tips;
        }

        public String getShow_animation() {
            return show_animation;
        }

        public String getTag() {
            return tag;
        }

        public String getTo_msg() {
            return to_msg;
        }

        public String getTo_response_button_text() {
            return to_response_button_text;
        }

        public String getTo_tag() {
            return to_tag;
        }

        public String getTo_wait_button_text() {
            return to_wait_button_text;
        }

        public void setFloat_title(String float_title) {
            this.float_title = float_title;
        }

        public void setFrom_msg(String from_msg) {
            this.from_msg = from_msg;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setMessage_tips(UserInfo.MessageTips message_tips) {
            this.message_tips = message_tips;
        }

        public void setShow_animation(String show_animation) {
            this.show_animation = show_animation;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTo_msg(String to_msg) {
            this.to_msg = to_msg;
        }

        public void setTo_response_button_text(String to_response_button_text) {
            this.to_response_button_text = to_response_button_text;
        }

        public void setTo_tag(String to_tag) {
            this.to_tag = to_tag;
        }

        public void setTo_wait_button_text(String to_wait_button_text) {
            this.to_wait_button_text = to_wait_button_text;
        }
    }
}
