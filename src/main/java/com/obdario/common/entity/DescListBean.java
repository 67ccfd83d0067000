/*
 * Holds one title, subtitle and image address entry as plain String fields with getters and
 * setters; no value is checked.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class DescListBean implements Serializable {

    public String title;
    public String subtitle;
    public String img_url;

    public String getTitle() { return title;}

    public String getSubtitle() { return subtitle;}

    public String getImg_url() { return img_url;}

    public void setTitle(String title) { this.title = title;}

    public void setSubtitle(String subtitle) { this.subtitle = subtitle;}

    public void setImg_url(String img_url) { this.img_url = img_url;}

}
