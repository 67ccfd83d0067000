package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * The notice row of the nearby list: its message, the text of its button and the in-app link (tag) the
 * button opens.
 */
public class NoticeInfoBean implements Serializable {
    /**
     * Any field may be null when the server leaves it out; check message and tag before showing
     * the row or opening the link.
     */
    public String message;
    public String button;
    public String tag;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
