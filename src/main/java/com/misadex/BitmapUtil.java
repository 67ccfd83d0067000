package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    public static Bitmap fastBlur(Context p0, Bitmap p1, int p2) { return null; }

    public static Bitmap drawableToBitmap(Drawable p0, int p1, int p2) { return null; }

    public static void fuseBitmap(Bitmap p0, Bitmap p1) {}
}
