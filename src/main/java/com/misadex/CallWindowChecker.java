/*
 * Shared eager singleton whose shouldUseSmallAudio returns false for any three arguments, nulls
 * included.
 */
package com.misadex;

public class CallWindowChecker {
    public static final CallWindowChecker instance = new CallWindowChecker();

    public static CallWindowChecker getInstance() {
        return instance;
    }
    public boolean shouldUseSmallAudio(Object p0, Object p1, Object p2) { return false; }
}
