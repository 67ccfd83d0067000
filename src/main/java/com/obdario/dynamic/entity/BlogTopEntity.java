/*
 * Plain holder of six string fields for a top item: an image, a corner label and its show flag, an
 * id, a message text and a jump address. Unlike most entities in this package it does not
 * implement Serializable, so it cannot go through Java serialization.
 */
package com.obdario.dynamic.entity;

public class BlogTopEntity {

    public String adpic;
    public String corner_text;//标签文字
    /**
     * A string flag rather than a boolean, so callers must compare its text; it starts null like
     * every field here.
     */
    public String show_corner;//是否显示角标
    public String sid;//id
    public String slogan;//消息内容
    public String url;//跳转地址

    public String getAdpic() {
        return adpic;
    }

    public String getCorner_text() {
        return corner_text;
    }

    public String getShow_corner() {
        return show_corner;
    }

    public String getSid() {
        return sid;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getUrl() {
        return url;
    }

    public void setAdpic(String adpic) {
        this.adpic = adpic;
    }

    public void setCorner_text(String corner_text) {
        this.corner_text = corner_text;
    }

    public void setShow_corner(String show_corner) {
        this.show_corner = show_corner;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
