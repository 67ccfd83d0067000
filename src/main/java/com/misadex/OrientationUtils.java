package com.misadex;

import android.app.Activity;

/**
 * The API 26 translucent-activity orientation fix of OrientationCompat, under the names the common
 * library's base activities call.
 */
public final class OrientationUtils {

    /**
     * Static aliases only; there are no instances.
     */
    private OrientationUtils() {
    }

    /**
     * The same call as OrientationCompat.fixOrientation; its boolean result is dropped.
     */
    public static void applyOrientation(Activity activity) {
        OrientationCompat.fixOrientation(activity);
    }

    public static void lock(Activity activity) {
        OrientationCompat.fixOrientation(activity);
    }

    public static boolean isOrientationLocked(Activity activity) {
        return OrientationCompat.shouldSkipOrientation(activity);
    }

    public static boolean isLocked(Activity activity) {
        return OrientationCompat.shouldSkipOrientation(activity);
    }
}
