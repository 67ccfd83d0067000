package com.misadex;

import android.graphics.drawable.Drawable;

public class DrawableUtil {
    /** A row background: pressed (or focused) shows the second drawable, else the first (MenuAdapter's selector). */
    public static Drawable createSelector(Drawable p0, Drawable p1) { return MenuAdapter.createSelector(p0, p1); }
    public static void getDrawable(Object p0) {}
}
