/*
 * Holds four String values, show, icon, text and tag, each with a plain getter and setter and no
 * checks, so unset values read back as null. Serializable lets the whole bean be passed as one
 * object.
 */
package com.obdario.me.model;

import java.io.Serializable;

/**
 * 菜单入口类
 * 认证
 */
public class KXQMenuVerifyBean implements Serializable {
    public String show;
    public String icon;
    public String text;
    public String tag;

    public String getIcon() {
        return icon;
    }

    public String getShow() {
        return show;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
