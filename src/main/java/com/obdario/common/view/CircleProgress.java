/*
 * Draws a progress ring with its percentage. setValue clamps into 0..maxValue and asks for a
 * redraw, and onDraw works out the sweep angle and the rounded percent from value / maxValue on
 * every draw, so both follow the latest pair.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the value grows towards the maximum, with the
 * percentage in its middle.
 */
public class CircleProgress extends View {

    public float maxValue = 100f;
    public float value;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke and text sizes are given in dp and scaled here by the screen density, e.g. a 4 dp
        // stroke at density 3 is 12 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        // A value outside the range is pinned to its end: with maxValue 100, 130 is stored as 100
        // and -5 as 0.
        this.value = Math.max(0f, Math.min(maxValue, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulling the oval in by half the stroke keeps the whole ring width inside the view's
        // bounds.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFF1556);
        // Start angle -90 is the top and the sweep runs clockwise, e.g. 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * value / maxValue, false, ringPaint);
        int percent = Math.round(100 * value / maxValue);
        // Ascent is negative, so subtracting half of descent + ascent lowers the baseline until
        // the glyphs' middle sits at the view's middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
    }
}
