package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Effect applied to a {@link Bitmap}
 */
public interface BitmapBlender {
    /**
     * Applies the effect to a {@link Bitmap}
     *
     * @param context   context
     * @param target    the {@link Bitmap} to apply the effect to
     * @param intensity intensity of the effect
     */
    boolean apply(Context context, Bitmap target, float intensity);

    /**
     * Release any allocated resources on this interface
     */
    void release();

    void blend(Bitmap bitmap1, Bitmap bitmap2);
}
