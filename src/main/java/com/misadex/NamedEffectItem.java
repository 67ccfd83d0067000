/*
 * Effect item that adds enabled and selected flags, an array of points and a fixed highlight
 * colour, opaque orange in RGBA.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;

public class NamedEffectItem extends BaseNamedItem {
    public boolean enabled;

    /**
     * The field is final, but a libGDX Color is mutable, so changing the object returned by
     * getHighlightColor changes this item's colour.
     */
    public final Color highlightColor = new Color(1.0f, 0.5f, 0.0f, 1.0f);

    public boolean selected;

    public float[] points;

    public NamedEffectItem(String itemPath) {
        super(itemPath);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public float[] getPoints() {
        return points;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The array is stored by reference, not copied.
     */
    public void setPoints(float[] points) {
        this.points = points;
    }
}
