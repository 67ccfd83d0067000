/*
 * Serializable entry of string fields (type, name, icon, corner_mark, web_url, immediate_reduction
 * and selected) with plain accessors that store and return values unchanged.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PayListDataBean implements Serializable {
    // 0：不选中，1：选中
    public String selected = "0";
    public String type;
    public String corner_mark;
    public String name;
    public String icon;
    public String web_url;
    public String immediate_reduction;

    public String getCorner_mark() {
        return corner_mark;
    }

    public String getIcon() {
        return icon;
    }

    public String getImmediate_reduction() {
        return immediate_reduction;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns "0" for a new bean because selected is initialised to "0"; after setSelected(null)
     * it returns null, since the setter does no checking.
     */
    public String getSelected() {
        return selected;
    }

    public String getType() {
        return type;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImmediate_reduction(String immediate_reduction) {
        this.immediate_reduction = immediate_reduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores any string as given; values other than "0" and "1" are accepted unchanged.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
