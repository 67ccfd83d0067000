package com.misadex;

/**
 * The app upgrade the server offered last: its version name and download URL.
 */
public final class UpgradeInfo {
    /**
     * These are static fields shared across the process, and they are null until an offer is
     * stored.
     */
    public static String versionName;
    public static String downloadUrl;

    private UpgradeInfo() {
    }
}
