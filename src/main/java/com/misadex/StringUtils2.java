package com.misadex;

import android.text.TextUtils;

public class StringUtils2 {
    /**
     * 若str为null或空串，则返回""
     */
    public static String nullToEmpty(String str) {
        // Whitespace-only strings and the text "null" or "NULL" also become "".
        return StringUtils2.isNullOrBlank(str) ? "" : str;
    }

    /**
     * val是否为空指针或空串
     *
     * @param str 要检查的字符串
     *
     * @return val为null或空或是"NULL"返回true, 否则false
     */
    public static boolean isBlank(String str) {
        return isNullOrBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /** Not null, not empty, not whitespace and not the text "null" (the opposite of isBlank). */
    public static boolean isNotBlank(String str) {
        return !isNullOrBlank(str);
    }

    public static boolean hasText(String str) {
        return !isNullOrBlank(str);
    }

    /** null becomes "", any other string is returned as it is. */
    public static String safe(String str) {
        return str == null ? "" : str;
    }

    public static String safeString(String str) {
        return safe(str);
    }

    /**
     * val是否为空指针或空串
     *
     * @param str 要检查的字符串
     *
     * @return val为null或空,返回true, 否则false
     */
    public static boolean isNullOrBlank(String str) {

        // Trimmed "null" and "NULL" count as blank, so " null " returns true.
        return str == null || str.length() == 0 || "".equals(str.trim())
                || "NULL".equals(str.trim()) || "null".equals(str.trim());
    }
}
