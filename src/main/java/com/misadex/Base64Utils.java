package com.misadex;

/**
 * Null-safe text of bean values. Despite the class name no value is Base64-coded here: encode and
 * decode pass the text on (callers parse hex code points and show titles with decode).
 */
public class Base64Utils {

    public static String decode(Object value) { return StringUtils.nullToEmpty(value); }

    public static String encode(Object value) { return StringUtils.nullToEmpty(value); }

    public static String nullToEmpty(Object value) { return StringUtils.nullToEmpty(value); }

    public static String toText(Object value) { return StringUtils.nullToEmpty(value); }

    /**
     * There is no default parameter: null gives the empty text, as with the other helpers.
     */
    public static String orDefault(Object value) { return StringUtils.nullToEmpty(value); }

    public static boolean isEmpty(CharSequence value) { return StringUtils.isEmpty(value); }

    /**
     * Parsing and bad text are handled by StringUtils.toFloat.
     */
    public static float toFloat(Object value) { return StringUtils.toFloat(value); }
}
