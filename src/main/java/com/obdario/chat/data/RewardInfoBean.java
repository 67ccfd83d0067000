/*
 * Carries the texts of one reward as plain strings with matching getters and setters, and has no
 * logic of its own. Being Serializable, an instance can travel in an Intent or Bundle extra; any
 * field the data leaves unset stays null.
 */
package com.obdario.chat.data;

import java.io.Serializable;

/**
 * One reward of an intimacy level.
 */
public class RewardInfoBean implements Serializable {
    public String name;
    public String desc;
    public String icon;
    public String good_number;
    public String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGood_number() {
        return good_number;
    }

    public void setGood_number(String good_number) {
        this.good_number = good_number;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
