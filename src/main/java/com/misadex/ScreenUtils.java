package com.misadex;

import android.content.Context;

/**
 * dp to pixels, under the name some dialogs and adapters import; the
 * conversions are DensityUtils'.
 */
public class ScreenUtils extends DensityUtils {

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * No context here, so ViewUtils converts instead of the inherited DensityUtils methods.
     */
    public static int dpToPx(float dp) {
        return ViewUtils.dp2px(dp);
    }
}
