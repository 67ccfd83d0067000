/*
 * Blurs a bitmap for Glide's transformation pipeline. The source is drawn onto a white canvas with
 * a 2-pixel border, the larger bitmap is blurred through ImageUtils.fastBlur, and the border is
 * then cropped away. The radius is the only setting, and equals, hashCode and the disk cache key
 * all depend on it, so two instances with the same radius count as the same transformation.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class BlurTransformation2 extends BitmapTransformation2 {
    public static int DEFAULT_RADIUS = 25;
    public static int DEFAULT_PADDING = 2;

    public int radius;

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + this.radius + ")";
    }

    @Override
    public Bitmap applyTransform(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int padding = DEFAULT_PADDING;
        Bitmap paddedBitmap = bitmapPool.get(width + (padding * 2), height + (padding * 2), Bitmap.Config.ARGB_8888);
        paddedBitmap.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(paddedBitmap);
        // The padding is filled with white before the source is drawn, so the blurred edges mix
        // with that color.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        int drawOffset = DEFAULT_PADDING;
        canvas.drawBitmap(bitmap, drawOffset, drawOffset, paint);
        // The canvas is detached from the padded bitmap before that bitmap is handed to the blur.
        canvas.setBitmap(null);
        Bitmap stackBlur = ImageUtils.fastBlur(context, paddedBitmap, this.radius);
        int cropOffset = DEFAULT_PADDING;
        Bitmap createBitmap = Bitmap.createBitmap(stackBlur, cropOffset, cropOffset, width, height);
        // The blurred bitmap goes back to the pool only when the crop produced a separate bitmap.
        if (createBitmap != stackBlur) {
            bitmapPool.put(stackBlur);
        }
        return createBitmap;
    }

    public BlurTransformation2() {
        this(DEFAULT_RADIUS);
    }

    public BlurTransformation2(int radius) {
        this.radius = radius;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BlurTransformation2) && ((BlurTransformation2) obj).radius == this.radius;
    }

    @Override
    public int hashCode() {
        return -42964256 + this.radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is appended to a fixed prefix, so results for different radii get different
        // cache entries.
        messageDigest.update(("com.rensavio.android.sdk.image.transformation.1" + this.radius).getBytes(Key.CHARSET));
    }
}
