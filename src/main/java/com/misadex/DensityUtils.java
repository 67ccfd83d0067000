/*
 * Every conversion and size call goes through metrics. A null context falls back to the app
 * context, then to the system display, and results follow the resources of whichever context is
 * used. The float forms return the raw product, while the int forms add 0.5 and truncate.
 * getUrlParam and encodeRoomId work on strings alone and use no display metrics.
 */
package com.misadex;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/sp to pixel conversion and screen size, from the context's display metrics. The int forms
 * round to the nearest pixel. scaleValue, setDensity, initDensity, setDensityLevel and
 * getDimensionPixelSize are further names of dp2px.
 */
public class DensityUtils {

    /**
     * The fallback order is the caller's context, then AppEnv.appContext, then the system
     * resources, so even a null context yields metrics.
     */
    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = AppEnv.appContext;
        }
        return context != null ? context.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static float dip2pxFloat(Context context, float dp) {
        return dp * metrics(context).density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 then truncating rounds half up for non-negative values: 1.5 dp at density 3.0
        // is 4.5 px, giving 5. A negative value moves toward zero instead: -1 dp at density 3.0
        // gives -3 + 0.5 = -2.5, which truncates to -2.
        return (int) (dip2pxFloat(context, dp) + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) { return dp2px(context, dp); }

    public static int dip2px(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }

    public static int dpToPx(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int dpToPix(Context context, float dp) { return dp2px(context, dp); }

    public static int dp2pxInt(Context context, float dp) { return dp2px(context, dp); }

    public static int dp2pxInt(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int dpToPxInt(Context context, float dp) { return dp2px(context, dp); }

    public static int dpToPxInt(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int dp(Context context, float dp) { return dp2px(context, dp); }

    public static int dp(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int b(Context context, float dp) { return dp2px(context, dp); }

    public static int scaleValue(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int setDensity(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int initDensity(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int setDensityLevel(Context context, int dp) { return dp2px(context, (float) dp); }

    public static int getDimensionPixelSize(Context context, int dp) { return dp2px(context, (float) dp); }

    public static float toPx(Context context, float dp) { return dip2pxFloat(context, dp); }

    public static int px2dp(Context context, float px) {
        // The reverse rounding: at density 2.75, 100 px is 36.36 dp, and adding 0.5 gives 36.86,
        // which truncates to 36.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static int spToPx(Context context, float sp) {
        // COMPLEX_UNIT_SP scales by the metrics' scaledDensity, so the user's font size setting
        // enlarges sp values but not dp values.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)) + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        return spToPx(context, (float) sp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** The screen width of the application's display. */
    public static int getScreenWidth() {
        // null routes through metrics to the app context, or to the system display when no app
        // context is set.
        return getScreenWidth(null);
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The value of a query parameter of url, or "" when it is missing. */
    public static String getUrlParam(String url, String name) {
        // A null input, a missing parameter and a parse failure all give "", so callers never see
        // null.
        if (url == null || name == null) {
            return "";
        }
        try {
            // Uri decodes the value it returns, and for a repeated name only the first occurrence
            // is used.
            String v = Uri.parse(url).getQueryParameter(name);
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    public static int dp2pxFromFloat(Context context, float dp) { return dp2px(context, dp); }

    /**
     * The room id as the live room screen takes it in "liveRoomId"; the other starters of that
     * screen pass the profile's room id unchanged, so it is handed on as it is.
     */
    public static String encodeRoomId(String roomId) {
        return roomId;
    }
}
