/*
 * Draws the image clipped to the largest circle that fits the view, then strokes a ring over its
 * edge. The width and colour setters only invalidate; onDraw reads both each time, and a width of
 * zero or less draws no ring.
 */
package com.obdario.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round image with a ring around it.
 */
public class CircleBorderImageView extends AppCompatImageView {

    /** Ring width in px. */
    public int borderWidth;
    public int borderColor = Color.WHITE;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();

    public CircleBorderImageView(Context context) {
        super(context);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-size makes the circle fit: a 120 by 80 view gets radius 40 centred at
        // (60, 40).
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Restoring afterwards drops the clip, so the ring is drawn on the unclipped canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the circle. Width 4 and radius 40 draw at 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
