package com.obdario.me.model;

import java.io.Serializable;

/**
 * A blank row of a list: its colour and its height in px (LabelActivity's divider between the
 * spacer and the labels).
 */
public class AdapterSpaceBean implements Serializable {
    public int color;
    /**
     * Height is in px, not dp. Convert a dp size before passing it.
     */
    public int height;

    public AdapterSpaceBean(int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }
}
