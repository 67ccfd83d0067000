/*
 * A ReplacementSpan that measures and draws its text with a copy of the line's paint, optionally
 * resized and faded. It shifts the baseline so the text's own vertical center lines up with the
 * center of the line box.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextSizeSpan extends ReplacementSpan {

    /**
     * A value of -1 keeps the paint's own text size.
     */
    public int textSize = -1;
    /**
     * A value of 0 or less keeps the paint's alpha; for example, 0.5 gives (int)(255 * 0.5) = 127.
     */
    public float alpha = 0f;

    public TextSizeSpan(int textSize) {
        this.textSize = textSize;
    }

    public TextSizeSpan(int textSize, float alpha) {
        this.textSize = textSize;
        this.alpha = alpha;
    }

    public final TextPaint createTextPaint(Paint paint) {
        // The paint is copied so the line's own paint is left unchanged.
        TextPaint textPaint = new TextPaint(paint);
        if (textSize != -1) {
            textPaint.setTextSize(textSize);
        }
        if (alpha > 0) {
            textPaint.setAlpha((int) (255 * alpha));
        }
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt fmtInt = textPaint.getFontMetricsInt();
        // For example, with y = 100, ascent -30 and descent 8, lineCenter is (8+200-30)/2 = 89.
        // With top 60 and bottom 110, drawCenter is 85, so the baseline is drawn at 100-(89-85) =
        // 96.
        int lineCenter = (fmtInt.descent + y + y + fmtInt.ascent) / 2;
        int drawCenter = (bottom + top) / 2;
        canvas.drawText(text, start, end, x, y - (lineCenter - drawCenter), textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint tPaint = createTextPaint(paint);
        // Only the width is returned and fm is not touched, so the line height comes from the
        // surrounding text.
        return (int) tPaint.measureText(text, start, end);
    }
}
