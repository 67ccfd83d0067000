/*
 * Clips the drawing of its children to a rounded rectangle that fills the whole view, using
 * cornerRadius in pixels (18 by default). The clip is set in dispatchDraw, which runs after the
 * view's own background is drawn, so only the children are clipped.
 */
package com.obdario.nearby.view.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {
    public float cornerRadius = 18f;

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is rebuilt from the current width and height on every draw, so a size change
        // needs no extra handling.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        Path path = new Path();
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        // Adds anti-alias and bitmap filtering flags to paints drawn through this canvas by the
        // children.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
    }

    /**
     * Does not call invalidate, so the new radius shows only on the next draw.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
