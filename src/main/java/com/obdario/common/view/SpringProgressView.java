/*
 * Draws a pill-shaped bar. A full-width rounded track is drawn in trackColor, then, when
 * currentCount is above 0, a rounded bar of the same height is drawn from the left edge. Its width
 * is currentCount percent of the view's width, and it is filled with a horizontal gradient of
 * colors.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar: the filled part is a gradient of the given colours over a plain track;
 * the count is a percentage.
 */
public class SpringProgressView extends View {

    public static final float MAX_COUNT = 100f;

    public int[] colors = new int[]{0xFFFF6E3B, 0xFFFF3B63};
    public int trackColor = 0xFFCCCBCB;
    public float currentCount;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int[] colors, int trackColor) {
        // LinearGradient needs at least two colours, so a single colour is repeated to give a flat
        // fill.
        this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        this.trackColor = trackColor;
        invalidate();
    }

    public void setCurrentCount(float count) {
        currentCount = Math.max(0f, Math.min(MAX_COUNT, count));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius gives fully round ends.
        float radius = getHeight() / 2f;
        // The shader left from the last filled bar is cleared here; otherwise it would paint the
        // track too.
        paint.setShader(null);
        paint.setColor(trackColor);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A count of 40 on a 300 px wide view fills 120 px.
        float filled = getWidth() * currentCount / MAX_COUNT;
        if (filled > 0) {
            rect.set(0, 0, filled, getHeight());
            // The gradient spans only the filled width, so all of its colours show at any fill;
            // null positions spread them evenly.
            paint.setShader(new LinearGradient(0, 0, filled, 0, colors, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
