/*
 * A named item that carries a fixed highlight color, created once per record.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;

public class GroupRecord extends NamedItem {
    public final Color highlightColor = new Color(0.9451F, 0.9451F, 0.0F, 1.0F);

    /**
     * Returns the field itself, so changes made to the mutable Color apply to this record.
     */
    public Color getHighlightColor() {
        return this.highlightColor;
    }

    public void setWidthScale(float widthScale) {
    }

    public void setHeightScale(float heightScale) {
    }

    public void setOffset(float offset) {
    }

    public GroupRecord(String name) {
        super(name);
    }
}
