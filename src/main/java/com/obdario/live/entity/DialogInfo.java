/*
 * Holds five strings (ok and cancel button labels, a status, a tag and a text) with plain
 * accessors and no validation.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class DialogInfo implements Serializable {
    public String button_cancel;//按钮
    public String button_ok;

    /**
     * Status and tag are free-form strings; nothing in this class checks or interprets their
     * values.
     */
    public String status;
    public String tag;
    public String text;

    public String getButton_cancel() {
        return button_cancel;
    }

    public String getButton_ok() {
        return button_ok;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public void setButton_cancel(String button_cancel) {
        this.button_cancel = button_cancel;
    }

    public void setButton_ok(String button_ok) {
        this.button_ok = button_ok;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
