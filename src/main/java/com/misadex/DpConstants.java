/*
 * Fixed pixel sizes for 50, 60 and 110 dp, each rounded from the system display density once, when
 * the class loads.
 */
package com.misadex;

public class DpConstants {
    public static final int DP_50 = Math.round(50 * android.content.res.Resources.getSystem().getDisplayMetrics().density);

    public static final int DP_60 = Math.round(60 * android.content.res.Resources.getSystem().getDisplayMetrics().density);

    public static final int DP_110 = Math.round(110 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
}
