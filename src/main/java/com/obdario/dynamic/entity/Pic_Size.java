package com.obdario.dynamic.entity;

import java.io.Serializable;

/** The width and height of a post's picture or video, as the server sends them (text of numbers). */
public class Pic_Size implements Serializable {
    /**
     * Both values are text, so a null or non-numeric value must be handled before any arithmetic.
     */
    public String width;
    public String height;

    /**
     * This gives an empty size to fill with the setters.
     */
    public Pic_Size() {
    }

    public Pic_Size(String width, String height) {
        this.width = width;
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
