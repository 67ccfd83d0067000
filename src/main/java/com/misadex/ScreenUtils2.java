/*
 * Reads the screen width in pixels from the default display's metrics via the application context.
 * It then tells whether an x coordinate lies in the left or right half of the screen.
 */
package com.misadex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils2 {
    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
                outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 是否在左半屏
     */
    public static boolean isLeftHalf(Context context, int x) {
        // On a 1080 px screen, the half mark is 540; x = 540 counts as neither left nor right,
        // since both tests are strict.
        return x < getScreenWidth(context) / 2;
    }

    /**
     * 是否在右半屏
     */
    public static boolean isRightHalf(Context context, int x) {
        return x > getScreenWidth(context) / 2;
    }

}
