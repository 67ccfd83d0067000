package com.misadex;

import android.content.res.Resources;

/**
 * Tab sizes, in px, of the ranking/short-video tab strips (CommonUtils' tab styling): the short
 * video tab's minimum width, the widths it passes through when it is selected or left, and the
 * extra width of a tab whose title has at most two characters.
 */
public class TabDimens {
    public static final int MIN_WIDTH_SHORT_VIDEO = dp(80);
    public static final int SHORT_TAB_SELECTED_TO_UNSELECTED = dp(70);
    public static final int SHORT_TAB_UNSELECTED_TO_SELECTED = dp(80);
    public static final int SHORT_TITLE_OFFSET = dp(10);

    private static int dp(float dp) {
        // This uses the system display's density, worked out once when the class loads. At density
        // 2.75, dp(80) is 220 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
