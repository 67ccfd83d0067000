/*
 * Draws a progress ring over an image view: onDraw paints a faint full circle, then a pink arc
 * whose sweep is progress divided by max. setMax and setProgress clamp their input so the sweep
 * always stays between 0 and 360 degrees, and each triggers a redraw; setMaxCount, setCurrentCount
 * and restart simply delegate to them.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A ring that fills clockwise from the top with the progress (0 to max); the image it holds, if
 * any, is drawn inside the ring.
 */
public class RoundProgressBar extends AppCompatImageView {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    public int max = 100;
    public int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 density-independent pixels turned into pixels; on a screen of density
        // 2.0 it is 6 pixels.
        float width = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(Color.parseColor("#FF5A8C"));
    }

    public synchronized void setMax(int max) {
        // max is forced to at least 1 so the division in onDraw never divides by zero; setMax(0)
        // or setMax(-4) both store 1.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMaxCount(int max) {
        setMax(max);
    }

    public synchronized void setProgress(int progress) {
        // progress is clamped to the range 0 to max; with max 100, setProgress(150) stores 100 and
        // setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        // postInvalidate may be called from any thread, so progress can be pushed from a
        // background thread, while setMax's invalidate must run on the UI thread.
        postInvalidate();
    }

    public void setCurrentCount(int count) {
        setProgress(count);
    }

    public int getProgress() {
        return progress;
    }

    /** Back to empty, ready to fill again. */
    public void restart() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view; with a 6 pixel stroke the
        // arc box is inset 3 pixels on each side, so the stroke's outer edge just touches the view
        // bounds.
        float inset = ringPaint.getStrokeWidth() / 2;
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        // -90 degrees starts the arc at the top; the sweep is computed in float, so progress 25 of
        // 100 gives 90 degrees, a quarter ring.
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, progressPaint);
    }
}
