package com.zj.zjsdkplug.internal.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * Screen sizes and dp/px conversions for the ad views and the sizes asked of the networks.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(getDensity(context), dp);
    }

    public static int dpToPx(Context context, Integer dp) {
        // A null dp counts as 0 and gives 0 px.
        return dpToPx(getDensity(context), dp == null ? 0f : dp.floatValue());
    }

    public static int dpToPx(float density, float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10 dp at density 2.75 is
        // 27.5, which gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    /** Pixels to the dp size the networks are asked for. */
    public static int adaptPx(Context context, int px) {
        // The reverse of dpToPx, with the same rounding: 1080 px at density 3 is 360 dp.
        return (int) (px / getDensity(context) + 0.5f);
    }

    /** A dp size in pixels for this screen. */
    public static int scaledPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's (width, height) in pixels. */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Both values are raw pixels, taken from the same metrics so they always match.
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
