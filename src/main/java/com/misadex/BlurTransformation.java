/*
 * A Glide transformation that blurs an image. It first draws the image into a copy shrunk by a
 * sampling factor and then blurs that copy with a radius. equals, hashCode and the disk cache key
 * all depend on radius and sampling, so Glide caches each setting apart.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 高斯模糊转换
 *
 */
public class BlurTransformation extends BitmapTransformation2 {

	/**
	 * The defaults are used by the shorter constructors. They are public and not final, so
	 * changing them affects instances created afterwards.
	 */
	public static int DEFAULT_RADIUS = 25;
	public static int DEFAULT_SAMPLING = 1;

	public int radius;
	public int sampling;

	public BlurTransformation() {
		this.radius = DEFAULT_RADIUS;
		this.sampling = DEFAULT_SAMPLING;
	}
	
	public BlurTransformation(int radius) {
		this.radius = radius;
		this.sampling = DEFAULT_SAMPLING;
	}

	public BlurTransformation(int radius, int sampling) {
		this.radius = radius;
		this.sampling = sampling;
	}

	@Override
	public Bitmap applyTransform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// Integer division, so sampling must be at least 1. With sampling 4, a 400x300 source
		// gives a 100x75 bitmap.
		int scaledWidth = toTransform.getWidth() / sampling;
		int scaledHeight = toTransform.getHeight() / sampling;
		Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
		copyDensity(toTransform, bitmap);

		Canvas canvas = new Canvas(bitmap);
		// Shrinking the canvas by the same factor makes the full-size source fit exactly into the
		// smaller bitmap. The bitmap filter flag smooths the downscale.
		canvas.scale(1 / (float) sampling, 1 / (float) sampling);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(toTransform, 0, 0, paint);

		// Blurring the downscaled copy is cheaper, and for the same radius it gives a stronger
		// blur once the image is shown at full size.
		bitmap = ImageUtils.fastBlur(context, bitmap, radius);
		return bitmap;
	}

	@Override
	public String toString() {
		return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof BlurTransformation) {
			BlurTransformation other = (BlurTransformation) o;
			return other.radius == radius && other.sampling == sampling;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Depends only on the fields that equals compares, so equal transforms get equal hashes.
		// With radius 25 and sampling 1 the hash is -42939246.
		return -42964256 + radius * 1000 + sampling * 10;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// The digest text changes with radius and sampling, so Glide's disk cache keeps different
		// blur settings apart.
		messageDigest.update(("com.rensavio.android.sdk.image.transformation.1" + radius + sampling).getBytes(Key.CHARSET));
	}
}
