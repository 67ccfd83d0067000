package com.misadex;

public class DebugLog {
    public static void debugTag(String p0, String p1) {}
}
