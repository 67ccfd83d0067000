package com.misadex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Works around Android 8.0 (API 26), which throws when a translucent or floating activity asks
 * for a fixed orientation. Before super.onCreate such an activity gets its manifest orientation
 * reset to unspecified, and later orientation requests from it are dropped.
 */
public class OrientationCompat {

    /**
     * True when this activity must not request an orientation: API 26 and a translucent or
     * floating window.
     */
    public static boolean shouldSkipOrientation(Activity activity) {
        // Only API 26 exactly. 27 and later never match, so the fix never runs there.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    /**
     * Gives the same answer as shouldSkipOrientation, as do the aliases below.
     */
    public static boolean shouldBlockOrientation(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    public static boolean shouldIgnoreOrientation(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    public static boolean shouldSkipOrientationRequest(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    public static boolean isBlocked(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    /**
     * Call before super.onCreate: on API 26 a translucent or floating activity has its fixed
     * orientation cleared so that the platform does not throw.
     */
    public static boolean fixOrientation(Activity activity) {
        if (!shouldSkipOrientation(activity)) {
            return false;
        }
        try {
            // mActivityInfo is a private platform field. Any reflection failure lands in the catch
            // and reports false, leaving the orientation as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info == null) {
                return false;
            }
            // This must happen before super.onCreate, where API 26 checks the fixed orientation.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void beforeCreate(Activity activity) {
        fixOrientation(activity);
    }

    public static void onBeforeCreate(Activity activity) {
        fixOrientation(activity);
    }

    public static void onPreCreate(Activity activity) {
        fixOrientation(activity);
    }

    public static void fix(Activity activity) {
        fixOrientation(activity);
    }

    public static void apply(Activity activity) {
        fixOrientation(activity);
    }

    /**
     * Reads the window attributes of the activity's theme.
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray array = null;
        try {
            array = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
            // Missing attributes default to false, so a theme that sets neither counts as opaque
            // and non-floating.
            return array.getBoolean(0, false) || array.getBoolean(1, false);
        } catch (Exception e) {
            return false;
        } finally {
            // The TypedArray is recycled in finally, so an exception does not skip it.
            if (array != null) {
                array.recycle();
            }
        }
    }
}
