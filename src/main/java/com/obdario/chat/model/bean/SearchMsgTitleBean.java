/*
 * Pairs a message title with an avatar string, both set at construction and changeable through
 * setters, and is serializable through java.io.Serializable.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchMsgTitleBean implements Serializable {

    public String msgTitle;
    public String avatar;

    /**
     * Only constructor, so both values must be passed, though either may be null.
     */
    public SearchMsgTitleBean(String msgTitle, String avatar) {
        this.msgTitle = msgTitle;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }
}
