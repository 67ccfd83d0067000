package com.dorrerel.tools;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of text and bytes (UTF-8), with android.util.Base64's flags (2 is NO_WRAP).
 */
public final class Base64 {

    public static final int DEFAULT = android.util.Base64.DEFAULT;
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;
    public static final int URL_SAFE = android.util.Base64.URL_SAFE;

    private Base64() {
    }

    public static String encodeToString(String text, int flags) {
        // Null text gives null instead of throwing. The text is encoded as its UTF-8 bytes, so a
        // non-ASCII character contributes more than one byte.
        return text == null ? null : encodeToString(text.getBytes(StandardCharsets.UTF_8), flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return input == null ? null : android.util.Base64.encodeToString(input, flags);
    }

    /** The text that encoded gives; null for null or text that is not Base64. */
    public static String decodeStr(String encoded, int flags) {
        if (encoded == null) {
            return null;
        }
        try {
            // decode throws IllegalArgumentException on bad characters or padding, which becomes
            // null here. Bytes that are not valid UTF-8 are replaced, not rejected.
            return new String(android.util.Base64.decode(encoded, flags), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
