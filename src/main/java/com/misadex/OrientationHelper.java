/*
 * Thin aliases over OrientationCompat: each boolean method answers shouldSkipOrientation and each
 * void method calls fixOrientation.
 */
package com.misadex;

import android.app.Activity;

/**
 * The API 26 translucent-activity orientation fix of OrientationCompat, under the names some
 * dialog activities call.
 */
public class OrientationHelper extends OrientationCompat {

    public static boolean isOrientationLocked(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    public static boolean isScreenLocked(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    public static boolean isLocked(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    /**
     * Every void alias here discards fixOrientation's result, so callers cannot tell whether the
     * orientation was actually cleared.
     */
    public static void applyScreenSettings(Activity activity) {
        fixOrientation(activity);
    }

    public static void lock(Activity activity) {
        fixOrientation(activity);
    }

    public static void lockOrientation(Activity activity) {
        fixOrientation(activity);
    }

    public static void applyOrientationFix(Activity activity) {
        fixOrientation(activity);
    }

    public static void init(Activity activity) {
        fixOrientation(activity);
    }
}
