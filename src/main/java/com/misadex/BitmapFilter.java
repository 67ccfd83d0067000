/*
 * Converts an ImageFrame to a Bitmap, returning null when no bitmap can be produced.
 */
package com.misadex;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapFilter {

    @Nullable
    Bitmap toBitmap(ImageFrame frame);

}
