/*
 * isVideoCheckEnabled always returns false, whatever state the app is in.
 */
package com.misadex;

public class CallStateChecker {
    public static boolean isVideoCheckEnabled() { return false; }
}
