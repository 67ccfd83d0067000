/*
 * Builds a clamp-tiled BitmapShader once, recomputes its center-crop matrix whenever the bounds
 * change, and paints a circle or a rounded rectangle with that shader. The bounds must be set
 * (setBounds calls onBoundsChange) before draw, because draw relies on the rect and shader matrix
 * set there; until then the rect is empty.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to cover its bounds, clipped to a circle; with a cornerRadius above 0, to a
 * rectangle with corners of that radius instead.
 */
public class CircleBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final int cornerRadius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public CircleBitmapDrawable(Bitmap bitmap, int cornerRadius) {
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        if (bitmap != null) {
            // Without a bitmap no shader is set, so onBoundsChange and draw both return early
            // rather than reach a missing shader.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
        // A zero side would divide by zero in the scale below; the rect is still updated first, so
        // draw uses the new bounds.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // The larger ratio covers both sides and crops the other: a 100x50 bitmap in 80x80 bounds
        // gets max(0.8, 1.6) = 1.6, giving 160x80, then a shift of (80 - 160) / 2 = -40 on x to
        // center it.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2f,
                rect.top + (rect.height() - bitmap.getHeight() * scale) / 2f);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (cornerRadius > 0) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            // The diameter is the shorter side, so non-square bounds get a centered circle.
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size to the framework.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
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
        // Pixels outside the circle or the rounded corners stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
