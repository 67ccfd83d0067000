/*
 * Holds one pickable university as an id and a name, both strings.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * A university the user can pick.
 */
public class UniversityBean implements Serializable {

    /**
     * A string, so ids are compared as text, not as numbers.
     */
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
