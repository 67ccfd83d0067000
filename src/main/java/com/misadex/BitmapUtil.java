package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    public static Bitmap fastBlur(Context p0, Bitmap p1, int p2) { return null; }

    public static Bitmap drawableToBitmap(Drawable p0, int p1, int p2) { return null; }

    public static void fuseBitmap(Bitmap p0, Bitmap p1) {}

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
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
