/*
 * Setup data for one Spine slot: a checked index, name and bone, plus a tint, an optional dark
 * color, attachment name and blend mode.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.BlendMode;
import com.esotericsoftware.spine.BoneData;

public class SpineSlot {
    final int index;
    final String name;
    private final BoneData boneData;
    /**
     * Starts as opaque white (1, 1, 1, 1); getColor returns this same instance, so callers change
     * the tint in place.
     */
    private final Color color = new Color(1f, 1f, 1f, 1f);
    /**
     * Null until setDarkColor is called; the color passed in is stored as given.
     */
    Color darkColor;
    String attachmentName;
    private BlendMode blendMode;

    public SpineSlot(int index, String name, BoneData boneData) {
        // Each argument is checked up front, so a slot never holds a negative index, a null name
        // or a null bone.
        if (index < 0) throw new IllegalArgumentException("index must be >= 0.");
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        if (boneData == null) throw new IllegalArgumentException("boneData cannot be null.");
        this.index = index;
        this.name = name;
        this.boneData = boneData;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public Color getColor() {
        return color;
    }

    public void setDarkColor(Color darkColor) {
        this.darkColor = darkColor;
    }

    @Override
    public String toString() {
        // Returns the name, which the constructor ensures is never null.
        return name;
    }
}
