/*
 * Holds a gift request shown inside a chat: its text, a push text, a gift image, a button label
 * and status, and a tips line, all as plain strings with accessors.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A "please send me this gift" request inside a chat.
 */
public class NeedGiftChatBean implements Serializable {
    public String content;
    public String push_content;
    public String gift_image;
    public String button_text;
    /**
     * button_status is a string with no allowed values defined here, so any value passes; its
     * meaning is up to the reader.
     */
    public String button_status;
    public String tips;

    /**
     * The tips accessors sit first but act like the rest: a direct read and write of the field
     * with no check.
     */
    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPush_content() {
        return push_content;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public String getGift_image() {
        return gift_image;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getButton_status() {
        return button_status;
    }

    public void setButton_status(String button_status) {
        this.button_status = button_status;
    }

}
