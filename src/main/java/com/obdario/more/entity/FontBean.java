package com.obdario.more.entity;

import java.io.Serializable;

/**
 * One grade of the font size setting: the label drawn under it and its text size in sp.
 */
public class FontBean implements Serializable {
    public String text;
    public String size;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
