package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Bitmap helpers under the names their callers use; the work is ImageUtils'. */
public class BitmapUtil {
    public static Bitmap fastBlur(Context context, Bitmap src, int radius) {
        return ImageUtils.fastBlur(context, src, radius);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        return ImageUtils.drawableToBitmap(drawable, width, height);
    }

    public static void fuseBitmap(Bitmap src, Bitmap target) {
        ImageUtils.fuseBitmap(src, target);
    }

    public static Bitmap toRoundBitmap2(Bitmap src) {
        return ImageUtils.toRoundBitmap2(src);
    }

    /**
     * The bitmap as a JPEG of at most maxKb kilobytes, decoded again: the quality drops in steps
     * of 10 until it fits (down to 10). A null bitmap gives null.
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer kilobytes: 2047 bytes counts as 1, so the result can pass maxKb by up to 1023
        // bytes. At quality 10 the loop stops even when the JPEG is still too large.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The result is a new bitmap decoded from the JPEG bytes. The passed bitmap is not
        // recycled here.
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
