package com.obdario.more.entity;

import java.io.Serializable;

/**
 * One right of the VIP membership: its picture and its description.
 */
public class VipRight implements Serializable {
    public String img_url;
    public String description;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
