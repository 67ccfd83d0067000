/*
 * Draws a filled disc with an arc stroked over it, starting at the top and sweeping clockwise in
 * proportion to currentProgress out of maxProgress. The stroke width is read from the
 * RecordProgressBar styleable at construction and copied into strokePaint by initPaints, so
 * readAttributes must run first. setProgress stores the value and posts a redraw, so it can be
 * called from a background thread; setMaxProgress does not redraw.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.R;
import com.misadex.AppLog;

public class RecordProgressBar extends View {
    public float strokeWidth;
    public int fillColor = Color.parseColor("#33c67bff");
    public int strokeColor= Color.parseColor("#c67bff");

    public Paint fillPaint;
    public Paint strokePaint;

    /**
     * Evaluates to 180000; this is the maximum used until setMaxProgress is called.
     */
    public int maxProgress = 1000 * 60 * 3;
    public int currentProgress = 0;

    public RecordProgressBar(Context context) {
        this(context, null);
    }
    public RecordProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        readAttributes(context, attributeSet);
        initPaints();
    }


    public final void readAttributes(Context context, AttributeSet attributeSet) {
        Resources.Theme theme = context.getTheme();

        TypedArray typedArray = theme.obtainStyledAttributes(attributeSet, R.styleable.RecordProgressBar, 0, 0);
        // Index 0 is the styleable's first attribute; 3.0 px is the fallback when the layout does
        // not set it.
        strokeWidth = typedArray.getDimension(0, 3.0f);

        typedArray.recycle();
    }

    public final void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Half the width serves as both the center x and the radius, so the disc spans the full
        // width and is centered vertically.
        int radius = getWidth() / 2;
        int centerY = getHeight() / 2;

        AppLog.debugTag("RecordProgressBar", "onDraw:,currentProgress:" + currentProgress);
        canvas.drawCircle(radius, centerY, radius, fillPaint);

        // Insets the arc by half the stroke so the stroke stays inside the disc: width 100 and
        // stroke 4 give radius 50, padding 48 and an arc box from 2 to 98.
        int padding = (int) (radius - strokeWidth / 2);
        RectF rectF = new RectF(radius - padding, centerY - padding, radius + padding, centerY + padding);
        if (0 != currentProgress) {
            AppLog.debugTag("RecordProgressBar","currentProgress:"+currentProgress);
            // Angle -90 is the top, and the sweep multiplies before dividing: 45000 * 360 / 180000
            // = 90 degrees. Progress above 5965232 overflows the int product, and a zero maximum
            // throws ArithmeticException.
            canvas.drawArc(rectF, -90, currentProgress *360 / maxProgress, false, strokePaint);
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        AppLog.debugTag("RecordProgressBar","最大值:"+maxProgress);
    }

    public void setProgress(int progress) {
        this.currentProgress = progress;
        AppLog.debugTag("RecordProgressBar","setProgress currentProgress:"+currentProgress);
        postInvalidate();
    }
}
