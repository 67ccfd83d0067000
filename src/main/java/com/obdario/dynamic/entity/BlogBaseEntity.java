package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A post as the profile's album strip shows it: its id, its cover picture and whether it is a video ("1").
 */
public class BlogBaseEntity implements Serializable {
    /**
     * Being Serializable lets the post travel in an Intent extra, so every field must stay
     * serializable.
     */
    public String id;
    public String picture;
    /**
     * This is a text flag, so compare it with "1" using equals.
     */
    public String is_video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }
}
