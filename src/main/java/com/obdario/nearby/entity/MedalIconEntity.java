package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * One medal's image as the config stores it ("medal_img" list): the medal id and its image URL.
 */
public class MedalIconEntity implements Serializable {
    /**
     * Matches a medal to its image in the "medal_img" list.
     */
    public String medal_id;
    public String medal_img;

    public String getMedal_id() {
        return medal_id;
    }

    public String getMedal_img() {
        return medal_img;
    }
}
