/*
 * Draws three layers in order: a full grey ring, then a red arc over it from the top for
 * selectAngle degrees, then a filled red disc at the centre when showInnerCircle is set. All three
 * share arcRect, the largest square that fits the view, centred and shrunk by half the stroke so
 * the ring is not clipped.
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
 * The record button's ring: a grey ring with the recorded part drawn as an arc from the top
 * (setSelect: the arc's angle, 0 to 360), and an inner disc while recording.
 */
public class SuperCircleView extends View {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    public int selectAngle;
    public boolean showInnerCircle;

    public SuperCircleView(Context context) {
        this(context, null);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.RED);
        innerPaint.setColor(Color.RED);
    }

    /** The recorded part as an angle, 0 to 360. */
    public void setSelect(int angle) {
        // Out-of-range angles are pinned: 400 becomes 360 and -10 becomes 0.
        selectAngle = Math.max(0, Math.min(360, angle));
        invalidate();
    }

    public void setShowInnerCircle(boolean show) {
        showInnerCircle = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // For a 200 x 100 view with an 8 px stroke, size is 100 and half is 4, so the square runs
        // from (54, 4) to (146, 96).
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        arcRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(arcRect, ringPaint);
        // At 0 no arc is drawn, leaving only the grey ring.
        if (selectAngle > 0) {
            canvas.drawArc(arcRect, -90, selectAngle, false, arcPaint);
        }
        if (showInnerCircle) {
            // The disc's radius is a quarter of the ring's width, so the disc spans half the
            // ring's diameter.
            canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 4, innerPaint);
        }
    }
}
