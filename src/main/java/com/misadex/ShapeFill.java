/*
 * Immutable description of a shape fill with name, colour, opacity, fill type and hidden flag;
 * create turns it into a ShapeFillContent for the given host and layer, which takes these values
 * from this object.
 */
package com.misadex;

import androidx.annotation.Nullable;

public class ShapeFill implements AdViewFactory2 {
    public final FloatValueAnimation color;
    public final boolean hidden;
    public final ShapeTransform fillType;
    public final String name;
    public final FloatValueAnimation opacity;

    public ShapeFill(String name, FloatValueAnimation color, FloatValueAnimation opacity, ShapeTransform fillType, boolean hidden) {
        this.name = name;
        this.color = color;
        this.opacity = opacity;
        this.fillType = fillType;
        this.hidden = hidden;
    }

    @Override
    @Nullable
    public TreeNode create(DrawableHost drawableHost, BaseLayer baseLayer) {
        // Each call makes a new content object that shares this one description.
        return new ShapeFillContent(drawableHost, baseLayer, this);
    }

    public FloatValueAnimation getColor() {
        return this.color;
    }

    public String getName() {
        return this.name;
    }

    public FloatValueAnimation getOpacity() {
        return this.opacity;
    }

    public ShapeTransform getFillType() {
        return this.fillType;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
