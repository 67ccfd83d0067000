/*
 * Outlines text by drawing it twice: first as a stroke in strokeColor, then with the paint put
 * back to fill and the real colour. The fill lands on top of the inner half of the outline, and a
 * width of 0 skips the first pass.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws an outline of a given colour and width around its text.
 */
public class StrokeTextView extends AppCompatTextView {

    public int strokeColor = Color.WHITE;
    /** Outline width in px; 0 draws no outline. */
    public float strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            // The current colour is saved before setTextColor replaces it for the outline pass.
            int textColor = getCurrentTextColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // Style, width and colour are restored before the second draw; otherwise the text
            // would come out as outline only.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            setTextColor(textColor);
        }
        super.onDraw(canvas);
    }
}
