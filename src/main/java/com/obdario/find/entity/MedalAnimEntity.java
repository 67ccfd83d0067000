/*
 * Holds three strings, pic_color, pic_gray and desc, with getters and setters and no defaults, so
 * each stays null until set.
 */
package com.obdario.find.entity;

import java.io.Serializable;

public class MedalAnimEntity implements Serializable {
    public String pic_color;
    public String pic_gray;
    public String desc;

    public String getPic_color() {
        return pic_color;
    }

    public void setPic_color(String pic_color) {
        this.pic_color = pic_color;
    }

    public String getPic_gray() {
        return pic_gray;
    }

    public void setPic_gray(String pic_gray) {
        this.pic_gray = pic_gray;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
