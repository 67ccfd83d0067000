/*
 * Keeps screen size and display density in statics filled by initScreenSize, and converts sizes
 * with that density; until that runs, density is 1.0 and sizes pass through unscaled.
 */
package com.misadex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * 屏幕信息
 */
public class ScreenInfo {
    public static int screenWidth, screenHeight;
    /** The same screen size under the short names several screens read (set with screenWidth/screenHeight). */
    public static int width, height;

    public static final ScreenInfo instance = new ScreenInfo();

    /** The holder itself; its callers read the screen size from it. */
    public static ScreenInfo getInstance() {
        return instance;
    }
    /**
     * 尺寸为 MATCH_PARENT * MATCH_PARENT
     */
    public static ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * 尺寸为 WRAP_CONTENT * WRAP_CONTENT
     */
    public static ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    public static float density = 1.0f;

    public static int scalePx(int px) {
        if (density == 1.0f)
            return px;
        // Adds 0.2 before truncating; for example, density 2.75 and px 10 give 27.5 + 0.2 = 27.7,
        // which becomes 27.
        return (int) (density * px + 0.2f);
    }

    public static int dpToPx(float dp) {
        // At density 1 the value is only truncated, so 1.9dp becomes 1.
        if (density == 1.0f)
            return (int) dp;
        return (int) (dp * density + 0.2f);
    }


    /**
     * 得到屏幕宽高,单位px
     *
     * @return 屏幕宽高
     */
    public static ImageSize2 getScreenSize() {
        // Reads the live metrics on each call instead of the cached fields.
        return new ImageSize2(AppEnv.appContext.getResources().getDisplayMetrics().widthPixels,
                AppEnv.appContext.getResources().getDisplayMetrics().heightPixels);
    }

    public static void ensureScreenSize() {
        // A zero or negative side triggers a fresh read, so the fields are filled lazily.
        if (screenWidth <= 0 || screenHeight <= 0) {
            initScreenSize(AppEnv.appContext);
        }
    }

    public static void initScreenSize(Context context) {
        // Metrics come from AppEnv.appContext; the context argument is not read.
        DisplayMetrics dm = AppEnv.appContext.getResources()
                .getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        width = screenWidth;
        height = screenHeight;
        density = dm.density;
    }

}
