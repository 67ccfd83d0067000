package com.misadex;

public class AudioPaths {
    public static Object getRawPath() { return null; }

    public static Object getWavPath() { return null; }

    public static Object getTempPath() { return null; }

    public static boolean isStorageReady() { return false; }
}
