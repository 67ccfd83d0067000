package com.misadex;

/**
 * dp to pixels, under the name some views call; see ViewUtils.
 */
public final class ScreenUtils3 {

    private ScreenUtils3() {
    }

    /**
     * dp and dp2px are the same ViewUtils conversion.
     */
    public static int dp(float dp) {
        return ViewUtils.dp2px(dp);
    }

    public static int dp2px(float dp) {
        return ViewUtils.dp2px(dp);
    }
}
