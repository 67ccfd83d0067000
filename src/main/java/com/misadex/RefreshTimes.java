package com.misadex;

/**
 * When IICallReceiver last refreshed the visitor count (milliseconds; 0 means not yet). The Me
 * page's own last refresh is MeFragment.lastRequestTime.
 */
public final class RefreshTimes {

    /**
     * The value is static, so it lasts as long as the process and starts at 0 again after a
     * restart.
     */
    public static long lastRefreshTime;

    private RefreshTimes() {
    }
}
