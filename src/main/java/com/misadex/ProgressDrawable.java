/*
 * Paints a rounded track, then a rounded filled bar from the left edge whose width is the bounds'
 * width scaled by the drawable's level; level changes, alpha and color filter only update the
 * paints and request a redraw.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ProgressBar's progress drawable: a rounded bar whose filled part (progressColor) follows the
 * drawable's level (0..10000, as ProgressBar sets it) over a rounded track (trackColor).
 */
public class ProgressDrawable extends Drawable {
    private static final int MAX_LEVEL = 10000;

    private final float radius;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for both the track and the fill on every draw, so draw allocates nothing.
     */
    private final RectF rect = new RectF();

    public ProgressDrawable(int radius, int progressColor, int trackColor) {
        this.radius = radius;
        progressPaint.setColor(progressColor);
        trackPaint.setColor(trackColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Level 5000 on 200 px wide bounds gives 200 * 0.5 = 100 px filled; at level 0 the fill is
        // skipped and only the track shows.
        float filled = bounds.width() * (getLevel() / (float) MAX_LEVEL);
        if (filled > 0) {
            rect.set(bounds.left, bounds.top, bounds.left + filled, bounds.bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells Drawable the level change alters its look; invalidateSelf makes the
        // host redraw with the new fill width.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        progressPaint.setAlpha(alpha);
        trackPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
        trackPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
