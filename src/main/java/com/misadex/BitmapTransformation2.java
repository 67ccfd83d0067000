package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/** Base class for Bitmap transformations. */
public abstract class BitmapTransformation2 implements Transformation<Bitmap> {

    /**
     * Gives the output the same density as the source so both draw at the same on-screen size;
     * callers decide when to apply it.
     */
    public void copyDensity(@NonNull Bitmap original, @NonNull Bitmap transformed) {
        transformed.setDensity(original.getDensity());
    }

    @NonNull
    @Override
    public final Resource<Bitmap> transform(
            @NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Each side must be positive or Target.SIZE_ORIGINAL; anything else is rejected before the
        // pool or the bitmap is touched.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException(
                    "Cannot apply transformation on width: "
                            + outWidth
                            + " or height: "
                            + outHeight
                            + " less than or equal to zero and not"
                            + " Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // SIZE_ORIGINAL falls back to the source size, so a request for SIZE_ORIGINAL x 200 on a
        // 640x480 bitmap passes 640 x 200.
        int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;

        // The application context is passed so that implementations do not hold the caller's
        // context.
        Bitmap transformed = applyTransform(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // If the subclass returned the input unchanged, the original resource is handed back, so
        // it is not wrapped a second time for the same bitmap.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            // A new bitmap gets its own resource tied to the pool, so it can be returned to the
            // pool when released.
            result = BitmapResource.obtain(transformed, bitmapPool);
        }

        return result;
    }

    /**
     * Transform the given {@link Bitmap} and return an {@link Bitmap} containing the transformed
     * data.
     *
     * <p>Remember to reuse the given {@link Bitmap} if possible and to <b>NOT</b> call {@link
     * Bitmap#recycle()}.
     *
     * @param pool A {@link BitmapPool} that can be used to obtain and return intermediate {@link
     *             Bitmap}s used in this transformation.
     * @param toTransform The {@link Bitmap} to transform.
     * @param outWidth The ideal width of the transformed bitmap (the transformed width does not need
     *                 to match exactly).
     * @param outHeight The ideal height of the transformed bitmap (the transformed height does not
     *                  need to match exactly).
     */
    public abstract Bitmap applyTransform(
            @NonNull Context context,
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight);
}
