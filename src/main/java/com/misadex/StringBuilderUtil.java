package com.misadex;

/**
 * StringBuilder helpers.
 */
public final class StringBuilderUtil {

    private StringBuilderUtil() {
    }

    /**
     * Replaces sb's characters from start to end with prefix and appends suffix: turns ", a=1"
     * into "User{a=1}".
     */
    public static String wrap(StringBuilder sb, int start, int end, String prefix, char suffix) {
        // sb itself is changed as well. ", a=1" with start 0, end 2 and prefix "User{" gives
        // "User{a=1}"; an end past the length is clamped.
        return sb.replace(start, end, prefix).append(suffix).toString();
    }
}
