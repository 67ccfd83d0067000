package com.misadex;

/**
 * The string helpers of StringUtils, with the "value or empty" form some rank views call.
 */
public class TextUtils3 extends StringUtils {

    public static String orDefault(Object value) {
        // This accepts any object, not only strings, and hands it to nullToEmpty.
        return nullToEmpty(value);
    }
}
