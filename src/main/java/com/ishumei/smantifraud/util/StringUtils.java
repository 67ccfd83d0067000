package com.ishumei.smantifraud.util;

/**
 * Text checks of the anti-fraud SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        // Only null and "" count as empty. Whitespace-only text is not empty.
        return s == null || s.isEmpty();
    }
}
