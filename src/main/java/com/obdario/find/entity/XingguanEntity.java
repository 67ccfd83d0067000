package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A user's star-light ("xingguang") level, as text of a number; "0" for none.
 */
public class XingguanEntity implements Serializable {
    public String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
