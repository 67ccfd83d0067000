/*
 * Immutable model of an animated rounded rectangle: position, size and corner radius animations
 * plus a reversed flag. create turns it into a RoundedRectangleShape drawing content for a layer.
 */
package com.misadex;

import android.graphics.PointF;

public class RectangleShape2 implements AdViewFactory2 {


    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final PathKeyframeAnimation size;
    public final FloatValueAnimation cornerRadius;
    public final boolean reversed;

    public RectangleShape2(String name,
                           AnimatableValue<PointF, PointF> position,
                           PathKeyframeAnimation size,
                           FloatValueAnimation cornerRadius,
                           boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.reversed = reversed;
    }

    @Override
    public TreeNode create(DrawableHost drawableHost, BaseLayer baseLayer) {
        // Each call builds new content that reads its animations from this model.
        return new RoundedRectangleShape(drawableHost, baseLayer, this);
    }

    public FloatValueAnimation getCornerRadius() {
        return cornerRadius;
    }

    public String getName() {
        return name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public PathKeyframeAnimation getSize() {
        return size;
    }


    public boolean isReversed() {
        return reversed;
    }

    @Override
    public String toString() {
        // Only position and size are printed; name, corner radius and reversed are left out.
        return "RectangleShape{" +
                "position=" + position +
                ", size=" + size +
                '}';
    }
}
