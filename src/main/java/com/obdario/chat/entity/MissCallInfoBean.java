/*
 * Holds a missed call for display: the caller's id, nickname and avatar, a title, a date string,
 * and a list of buttons each with a text and a tag. All parts are Serializable beans with plain
 * public fields and accessors; nothing is parsed or checked.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a missed call.
 */
public class MissCallInfoBean implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
    public String title;
    /**
     * date_format is stored as given; no date parsing or formatting happens in this class.
     */
    public String date_format;
    /**
     * getButton returns the stored list itself, so a caller that changes it changes this bean; it
     * is null until set and may be empty.
     */
    public List<Button> button;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate_format() {
        return date_format;
    }

    public void setDate_format(String date_format) {
        this.date_format = date_format;
    }

    public List<Button> getButton() {
        return button;
    }

    public void setButton(List<Button> button) {
        this.button = button;
    }

    /** A button of the missed-call dialog: its text and the link it opens. */
    public static class Button implements Serializable {
        /**
         * text and tag are unchecked strings; either may be null when the source leaves it out.
         */
        public String text;
        public String tag;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
