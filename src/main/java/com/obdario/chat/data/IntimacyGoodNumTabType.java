/*
 * Holds the type key and display name of one tab as a plain serializable bean with getters and
 * setters.
 */
package com.obdario.chat.data;

import java.io.Serializable;

/**
 * One tab of the good-number list.
 */
public class IntimacyGoodNumTabType implements Serializable {
    public String type;
    public String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
