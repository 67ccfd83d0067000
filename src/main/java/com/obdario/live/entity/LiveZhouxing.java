package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A user's weekly-star badge: its picture and its style (type "1" the large style).
 */
public class LiveZhouxing implements Serializable {
    private String image;
    /**
     * A string, compared with "1" and not with the number 1. It may be null.
     */
    private String type;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
