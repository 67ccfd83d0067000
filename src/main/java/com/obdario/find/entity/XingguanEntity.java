package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A user's star-light ("xingguang") level, as text of a number; "0" for none. With the level's
 * name, its small and big icon URLs and the star-light value reached.
 */
public class XingguanEntity implements Serializable {
    /**
     * Text of a number, "0" when the user has none. Parse it before comparing, since "10" sorts
     * before "9" as text. value is text too.
     */
    public String level;
    public String name;
    public String icon;
    public String bigicon;
    public String value;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBigicon() {
        return bigicon;
    }

    public void setBigicon(String bigicon) {
        this.bigicon = bigicon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
