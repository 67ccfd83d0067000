// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: reads drawables from the picker theme's attributes.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class AttrsUtils {

    /** The drawable the theme gives attr (such as the album drop-down arrow), sized to its bounds; null when unset. */
    public static Drawable getTypeValuePopWindowImg(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable drawable = array.getDrawable(0);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        } finally {
            array.recycle();
        }
    }
}
