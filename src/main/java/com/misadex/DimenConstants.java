package com.misadex;

import android.content.res.Resources;

/**
 * Pixel sizes of the floating live-room window (FloatLiveManager): its height, how far from the
 * right edge it starts, the drag threshold and the bottom margins it keeps clear (larger on pages
 * with the bottom tab bar).
 */
public class DimenConstants {
    /**
     * Worked out once at class load from the system display density; later density changes are not
     * picked up. At density 3.0: height 300, right offset 270, touch slop 24.
     */
    public static int floatLiveHeight = dp(100);

    public static int floatLiveRightOffset = dp(90);

    public static double touchSlop = dp(8);

    public static float floatBottomMargin = dp(20);

    public static float floatTabBottomMargin = dp(70);

    private static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
