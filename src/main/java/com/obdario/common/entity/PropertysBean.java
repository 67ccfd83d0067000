/*
 * Serializable holder of one string, watchAngel, with a plain getter and setter; it starts null.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PropertysBean implements Serializable {
    public String watchAngel;

    public String getWatchAngel() {
        return watchAngel;
    }

    public void setWatchAngel(String watchAngel) {
        this.watchAngel = watchAngel;
    }
}
