/*
 * Holds one VIP option's icon, tag, text and selection flag as strings. isSelected derives a
 * boolean from the flag.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveVipInfoBean implements Serializable {

    public String icon;

    public String getIcon() {
        return icon;
    }

    public String getIs_select() {
        return is_select;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String is_select;

    /**
     * The literal is compared first, so a null is_select gives false without throwing. Only
     * exactly "1" means selected, while "0" or "" do not.
     */
    public boolean isSelected() {
        return "1".equals(is_select);
    }

    public String tag;
    public String text;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
