/*
 * Two static logging methods that take string arguments; both bodies are empty, so calls have no
 * effect.
 */
package com.misadex;

public class KJLoger {
    public static void debugTag(String p0, String p1) {}

    public static void debugTitled(String p0, String p1, String p2) {}
}
