/*
 * Abstract drawable base holding an anti-aliased fill Paint, opaque grey by default, for
 * subclasses to draw with; the color, alpha and color filter setters all change that paint.
 */
package com.misadex;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SolidColorDrawable extends Drawable {
    public Paint paint;

    public SolidColorDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int c) {
        paint.setColor(c);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint's color or alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
