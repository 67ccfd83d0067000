package com.misadex;

public class AudioPaths {
    public static String getRawPath() { return null; }

    public static String getWavPath() { return null; }

    public static String getTempPath() { return null; }

    public static boolean isStorageReady() { return false; }
}
