/*
 * Five string properties, show, icon, text, tips_type and type, each with a plain getter and
 * setter and no checks. LiveRoomListEntity.DataBean holds one as redpacket_tips. Because show is a
 * string, callers compare its text instead of testing a boolean.
 */
package com.obdario.find.entity;

import java.io.Serializable;

public class FloatTipsBean implements Serializable{

    public String show;
    public String icon;
    public String text;
    public String tips_type;
    public String type;

    public void setShow(String show) {
        this.show = show;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTips_type(String tips_type) {
        this.tips_type = tips_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow() {
        return show;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getTips_type() {
        return tips_type;
    }

    public String getType() {
        return type;
    }
}
