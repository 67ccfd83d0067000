package com.misadex;

import android.content.Context;

/**
 * dp to pixels, under the name some dialogs call; see DensityUtils and ViewUtils.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * dip2px needs no context (ViewUtils); dp2px converts with the given context (DensityUtils).
     */
    public static int dip2px(float dp) {
        return ViewUtils.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
