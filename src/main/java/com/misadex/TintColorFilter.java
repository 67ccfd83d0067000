/*
 * Tints whatever is drawn with one color using SRC_ATOP, so transparent pixels stay transparent.
 */
package com.misadex;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

public class TintColorFilter extends PorterDuffColorFilter {

    public TintColorFilter(@ColorInt int tintColor) {
        super(tintColor, PorterDuff.Mode.SRC_ATOP);
    }
}
