/*
 * Holds a button's label text and a corner string, each a public field with a matching getter and
 * setter.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class ButtonBeanX implements Serializable {

    public String text;
    public String corner;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }
}
