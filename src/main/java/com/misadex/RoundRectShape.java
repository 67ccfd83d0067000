package com.misadex;

import android.graphics.Path;
import android.graphics.RectF;

/** A guide highlight outline with rounded corners (radii in px). */
public class RoundRectShape extends HighlightShape {
    public final float rx;
    public final float ry;

    public RoundRectShape(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    public void buildPath(Path path, RectF rect) {
        // rx and ry are the corner radii along x and y; CW fixes the winding direction.
        path.addRoundRect(rect, rx, ry, Path.Direction.CW);
    }
}
