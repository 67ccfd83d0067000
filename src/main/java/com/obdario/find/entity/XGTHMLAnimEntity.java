package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A level-up notice for star light, guard or charm (type 0, 1, 2): the level reached, its name and
 * the line shown under it.
 */
public class XGTHMLAnimEntity implements Serializable {
    /**
     * Which level went up: 0 star light, 1 guard, 2 charm. level stays text, so parse it before
     * comparing.
     */
    public int type;
    public String level;
    public String name;
    public String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
