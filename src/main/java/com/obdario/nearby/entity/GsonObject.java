package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A holder that lets one value (the guard names map) be written to and read back from JSON.
 */
public class GsonObject implements Serializable {
    /**
     * Holds any value. The reader must know what it stored.
     */
    public Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
