/*
 * Caches the Application and the display's pixel size in static fields when init is called; until
 * then they hold zero and null.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo2 {

    public static int screenHeight;
    public static int screenWidth;

    public static Application app;

    /**
     * 初始化屏幕宽高
     */
    public static void init(Context activity) {
        // The cast needs the Application object itself; passing an Activity throws
        // ClassCastException.
        app = (Application) activity;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int statusHeight = screenWidth / 16;
    }




}
