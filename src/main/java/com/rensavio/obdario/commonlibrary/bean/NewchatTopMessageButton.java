package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * One button of a message shown on top of the new-chat list.
 */
public class NewchatTopMessageButton implements Serializable {

    /**
     * Both fields stay null when they are missing from the JSON.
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
