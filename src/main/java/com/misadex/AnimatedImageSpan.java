/*
 * An ImageSpan that centers its drawable vertically in the text line. getSize reshapes the line's
 * font metrics around the drawable's height and reports its width, and draw moves the canvas so
 * the drawable sits midway between the line's top and bottom.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AnimatedImageSpan extends ImageSpan {
    public AnimatedImageSpan(final Context context, final Bitmap b) {
        super(context, b);
    }

    public AnimatedImageSpan(final Drawable d) {
        super(d);
    }

    /*
     * Draws the drawable vertically centered between top and bottom
     */
    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end,
            final float x, final int top, final int y, final int bottom, final Paint paint) {
        // The drawable is shifted down by half the spare height. For example, top 0, bottom 60 and
        // a bounds bottom of 40 give transY = 10. save and restore keep the translation out of
        // later drawing, and any exception is printed and not rethrown.
        try {
            final Drawable b = getDrawable();
            canvas.save();
            final int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end,
            final Paint.FontMetricsInt fm) {
        final Drawable d = getDrawable();
        final Rect rect = d.getBounds();
        // The metrics are rewritten only when fm is supplied. The drawable height is split around
        // a point a quarter of the font height above the baseline: font height 40 and drawable
        // height 60 give ascent -40 and descent 20, so the line is exactly 60 tall.
        if (fm != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;

            final int centerY = fontHeight / 4;

            fm.ascent = -(drHeight / 2 + centerY);
            fm.descent = drHeight / 2 - centerY;

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The reported width is the right edge of the bounds.
        return rect.right;
    }
}
