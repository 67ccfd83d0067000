/*
 * Carries the text, picture and button settings for one popup as public String fields with plain
 * getters and setters. Nothing is checked or converted, so any field may be null or empty and
 * callers decide how to show it.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class CupidPopupInfo implements Serializable {

    public String title;
    public String sub_title;
    public String pic;
    public String button_text;
    public String notice_msg;
    /**
     * Stored as raw text; this class does not interpret the position value.
     */
    public String refuse_button_position;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getPic() {
        return pic;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public String getRefuse_button_position() {
        return refuse_button_position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public void setRefuse_button_position(String refuse_button_position) {
        this.refuse_button_position = refuse_button_position;
    }
}
