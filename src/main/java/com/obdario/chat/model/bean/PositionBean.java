/*
 * Describes one corner decoration of a chat bubble: its size, name, a remote url or a packaged
 * asset name, and a second width and height pair, all as strings.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * One corner decoration of a chat bubble.
 */
public class PositionBean implements Serializable {
    /**
     * width and height are strings, so callers must parse them and deal with null or non-numeric
     * values.
     */
    public String width;
    public String height;
    public String name;
    public String url;
    /** A Lottie file packaged in the app's assets (used when url is empty). */
    public String assetRes;
    /**
     * recode_width and recode_height are stored apart from width and height; nothing here links or
     * chooses between the two pairs.
     */
    public String recode_width;
    public String recode_height;

    /**
     * assetRes has no getter or setter, so it is read and written only through the field; nothing
     * in this class picks between it and url.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRecode_width() {
        return recode_width;
    }

    public void setRecode_width(String recode_width) {
        this.recode_width = recode_width;
    }

    public String getRecode_height() {
        return recode_height;
    }

    public void setRecode_height(String recode_height) {
        this.recode_height = recode_height;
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
