/*
 * Both methods pass the value to the inherited nullToEmpty, so they always return the same text.
 */
package com.misadex;

/**
 * Null-safe text of a value.
 */
public class ValueUtils extends StringUtils {

    public static String getNonNullString(Object value) {
        return nullToEmpty(value);
    }

    public static String getNonNullString1(Object value) {
        return nullToEmpty(value);
    }
}
