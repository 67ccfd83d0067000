/*
 * Describes one tab by name, key and checked value, plus an optional list of child tabs of this
 * same type, so a tab set can nest to any depth.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveTabBean implements Serializable {

    public String name;

    public String key;

    public String checked;

    /**
     * Child tabs are LiveTabBean instances that can hold their own sub_tab lists. The field stays
     * null until it is set.
     */
    public List<LiveTabBean> sub_tab;

    public String getChecked() {
        return checked;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<LiveTabBean> getSub_tab() {
        return sub_tab;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_tab(List<LiveTabBean> sub_tab) {
        this.sub_tab = sub_tab;
    }
}
