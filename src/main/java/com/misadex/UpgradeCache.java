package com.misadex;

/**
 * The app upgrade the about screen is downloading: its file name and download URL.
 */
public final class UpgradeCache {
    /**
     * These are static fields: one value for the whole process, overwritten by each new download.
     */
    public static String fileName;
    public static String downloadUrl;

    private UpgradeCache() {
    }
}
