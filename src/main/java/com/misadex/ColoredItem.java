/*
 * A named item with a mutable libGDX Color tint and an optional parent SpineSlot.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;

public class ColoredItem extends BaseNamedItem {
    /**
     * final fixes only the reference; getTint() returns this same object, so callers can change
     * its components. Alpha starts at 1.
     */
    public final Color tint = new Color(0.2275F, 0.2275F, 0.8078F, 1.0F);
    public SpineSlot parent;

    public ColoredItem(String name) {
        super(name);
    }

    public Color getTint() {
        return this.tint;
    }

    public SpineSlot getParent() {
        return this.parent;
    }

    public void setParent(SpineSlot parent) {
        this.parent = parent;
    }
}
