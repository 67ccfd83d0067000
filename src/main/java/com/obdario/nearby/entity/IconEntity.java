package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * One icon of an icon row (IconListView): its image URL, its width and its height in dp.
 */
public class IconEntity implements Serializable {
    /**
     * The fields are public and also read through the getters; unset sizes stay 0.
     */
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
