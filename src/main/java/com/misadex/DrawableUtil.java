package com.misadex;

import android.graphics.drawable.Drawable;

public class DrawableUtil {
    public static Drawable createSelector(Drawable p0, Drawable p1) { return null; }
    public static void getDrawable(Object p0) {}
}
