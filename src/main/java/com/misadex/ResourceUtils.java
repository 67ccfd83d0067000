/*
 * Looks up resources by id through the application context in AppEnv.appContext, so callers pass
 * no Context. Several methods are extra names that forward to getString, getFormatString, getColor
 * or KeyboardUtil.hideKeyboard.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Strings, colours and drawables of the app's resources (through AppEnv's context).
 */
public class ResourceUtils {

    /**
     * Every lookup goes through here, so AppEnv.appContext must already be set before any method
     * of this class is called.
     */
    private static Context context() {
        return AppEnv.appContext;
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getResString(int resId) { return getString(resId); }

    public static String getString6(int resId) { return getString(resId); }

    public static CharSequence getText(int resId) {
        return context().getText(resId);
    }

    /**
     * args fill the resource string's format placeholders in order.
     */
    public static String getFormatString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) { return getFormatString(resId, args); }

    public static String getFormattedString(int resId, Object... args) { return getFormatString(resId, args); }

    public static String getStringWithArg(int resId, Object... args) { return getFormatString(resId, args); }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static int getColor3(int resId) { return getColor(resId); }

    /** The colour as "#AARRGGBB". */
    public static String getColorString(int resId) {
        // %08X prints the ARGB int as eight zero-padded upper-case hex digits, so a colour int of
        // 0xFF00FF00 gives "#FF00FF00", and an opaque colour, though negative as an int, still
        // prints its raw bits.
        return String.format("#%08X", getColor(resId));
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static void hideKeyboard(Activity activity, android.view.View view) {
        KeyboardUtil.hideKeyboard(activity, view);
    }

    /**
     * Does the same as hideKeyboard; it is a second name for it.
     */
    public static void hideInput(Activity activity, android.view.View view) {
        KeyboardUtil.hideKeyboard(activity, view);
    }
}
