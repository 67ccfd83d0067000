package com.zj.adsdk.lib.utils;

/**
 * Same test as android.text.TextUtils.isEmpty, but it takes only a String.
 */
public class TextUtil {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
