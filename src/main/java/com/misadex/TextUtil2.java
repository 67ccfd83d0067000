/*
 * Null-tolerant string checks and number parsing that return defaults instead of throwing. Many
 * methods are aliases. isBlank, isNotBlank and hasText forward to the blank-or-null pair, which
 * also treats the words "null" and "NULL" as blank. parseInt and toIntOrZero forward to toInt, and
 * parseLong forwards to toLong. Parse failures give 0 or the supplied default; toInteger also logs
 * them.
 */
package com.misadex;

import com.obdario.control.tools.AppLogs;

public class TextUtil2 {
    public static boolean isEmpty(String text) {
        // Only null and "" count as empty. Whitespace-only text is not empty here, unlike in
        // isBlankOrNull.
        return text == null || "".equals(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return isBlankOrNull(text);
    }

    public static boolean isNotBlank(String text) {
        return isNotBlankOrNull(text);
    }

    public static boolean hasText(String text) {
        return isNotBlankOrNull(text);
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int toIntOrZero(String text) {
        return toInt(text);
    }

    public static long parseLong(String text) {
        return toLong(text);
    }

    public static Integer toInteger(String text, Integer defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        // toInteger trims before parsing, so " 42 " gives 42. toInt parses raw text, so the same
        // input gives 0 there.
        String trimmed = text.trim();
        if (trimmed.length() == 0) {
            return defaultValue;
        }
        // Parsing happens only when StreamUtils.toBoolean accepts the trimmed text. Otherwise the
        // default comes back without logging.
        if (StreamUtils.toBoolean(trimmed)) {
            try {
                return Integer.valueOf(Integer.parseInt(trimmed));
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }
        return defaultValue;
    }

    public static long toLong(String text) {
        return toLongOr(text, 0L);
    }

    public static long toLongOr(String text, long defaultValue) {
        try {
            if (text != null) {
                if (!"".equals(text)) {
                    if (StreamUtils.toBoolean(text)) {
                        // This parses the untrimmed text. Text beyond long range throws and yields
                        // the default.
                        defaultValue = Long.valueOf(text).longValue();
                    }
                }
            }
            return defaultValue;
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public static int toInt(String text) {
        if (isEmpty(text)) {
            return 0;
        }
        try {
            // Overflow such as "2147483648", like "abc", throws here and gives 0.
            return Integer.valueOf(text);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static boolean isBlankOrNull(String text) {
        // Comparison uses the trimmed text, so "  null " is blank, but mixed case such as "Null"
        // is not.
        return text == null || "".equals(text.trim()) || "NULL".equals(text.trim()) || "null".equals(text.trim());
    }

    public static boolean isNotBlankOrNull(String text) {
        return (text == null || "".equals(text.trim()) || "NULL".equals(text.trim()) || "null".equals(text.trim())) ? false : true;
    }

    /**
     * Returns the text between the first start and the first end. For "a[b]c" with "[" and "]",
     * the start index is 1, the content begins at 2 and end is at 3, giving "b". "[]" gives "" and
     * empty text gives "". Null input, a missing delimiter, or an end found only before the start
     * ("]a[") all give null.
     */
    public static String substringBetween(String text, String start, String end) {
        if (text != null) {
            if (start != null) {
                if (end != null) {
                    try {
                        if ("".equals(text)) {
                            return "";
                        }
                        int indexOf = text.indexOf(start);
                        if (indexOf > -1) {
                            int length = indexOf + start.length();
                            // end is searched from the beginning of the text, not from after
                            // start, so an earlier occurrence of end leads to null.
                            int endIndex = text.indexOf(end);
                            if (length == endIndex) {
                                return "";
                            }
                            if (endIndex > -1 && endIndex > length) {
                                return text.substring(length, endIndex);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }
            }
        }
        return null;
    }
}
