package com.misadex;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The user's text and display size settings as scales (1.0 = the system default), which the
 * permission report compares against 1.01 to tell an enlarged setting.
 */
public class DensityManager {
    /** The font scale of the system text size setting. */
    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    /** The display size setting: the current density against the device's stable density. */
    public static float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEVICE_STABLE;
    }
}
