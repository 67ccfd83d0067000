package com.misadex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 hex digests, used as cache file names for downloaded images.
 */
public final class HashUtils {

    /**
     * A null text hashes like the empty string. With MD5, each byte becomes two hex digits, so
     * names are 32 characters.
     */
    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros: byte 0x0a gives "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 cannot be had, the decimal String.hashCode is the name; null gives "0".
            return String.valueOf(text == null ? 0 : text.hashCode());
        }
    }

    /** The cache file name of an image name. */
    public static String hashName(String name) {
        return hash(name);
    }
}
