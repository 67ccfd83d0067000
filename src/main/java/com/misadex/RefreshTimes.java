package com.misadex;

/**
 * When IICallReceiver last refreshed the visitor count, and when the Me page last refreshed
 * (milliseconds; 0 means not yet).
 */
public final class RefreshTimes {

    public static long lastRefreshTime;
    public static long lastMeRefresh;

    private RefreshTimes() {
    }
}
