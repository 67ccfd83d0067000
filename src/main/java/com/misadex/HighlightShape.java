package com.misadex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The outline a guide cuts out of its mask around the highlighted view: create builds the path
 * for the view's rectangle, draw paints it (with a clearing paint, so the view shows through).
 */
public abstract class HighlightShape {
    public final Path path = new Path();
    public final RectF rect = new RectF();

    public void create(RectF viewRect) {
        // rect keeps a copy of the bounds, so later changes to viewRect do not move the outline.
        rect.set(viewRect);
        // Without the reset, each create would add another outline to the same path.
        path.reset();
        buildPath(path, rect);
    }

    /** Adds the outline for rect to path. */
    public abstract void buildPath(Path path, RectF rect);

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }
}
