package com.misadex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 (API 26) refuses a fixed orientation for translucent or floating activities and
 * throws "Only fullscreen opaque activities can request orientation". Such activities clear their
 * manifest orientation before onCreate and skip later orientation requests.
 */
public final class ActivityOrientationHelper {

    public static boolean isTranslucentOrFloating(Activity activity) {
        // Resolved from the activity's theme. Index 0 is windowIsTranslucent and index 1 is
        // windowIsFloating, matching the array order.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            // Recycled in finally, so the TypedArray goes back even if a read throws.
            ta.recycle();
        }
    }

    /** True when the activity would crash on a fixed orientation (API 26, translucent or floating). */
    public static boolean shouldSkipOrientation(Activity activity) {
        // Applies to API 26 exactly; other versions never skip.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    public static boolean shouldIgnoreOrientation(Activity activity) {
        return shouldSkipOrientation(activity);
    }

    /** Call before super.onCreate: clears the manifest orientation where it would crash. */
    public static void beforeCreate(Activity activity) {
        if (shouldSkipOrientation(activity)) {
            fixOrientation(activity);
        }
    }

    public static void onActivityCreate(Activity activity) {
        beforeCreate(activity);
    }

    /** Sets the activity's declared orientation to unspecified; false when it cannot be reached. */
    public static boolean fixOrientation(Activity activity) {
        try {
            // mActivityInfo is a private framework field. If reflection cannot reach it, the catch
            // returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info == null) return false;
            // Changes the ActivityInfo the activity holds. It must run before super.onCreate reads
            // the orientation.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
