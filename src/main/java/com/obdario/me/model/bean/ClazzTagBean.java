package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * A label of a profile: its text and its kind (for example "ext_tag" for a hobby the user typed).
 */
public class ClazzTagBean implements Serializable {
    public String name;
    /**
     * Compare type as a string. "ext_tag" marks a hobby the user typed.
     */
    public String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
