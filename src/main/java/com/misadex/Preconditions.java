/*
 * Static guards that throw when a condition fails, so input can be checked in one line and, for
 * the null and empty checks, the returned value used directly. State checks throw
 * IllegalStateException, argument and emptiness checks IllegalArgumentException, null checks
 * NullPointerException; the Only variants take no message from the caller.
 */
package com.misadex;

import android.text.TextUtils;

/**
 * 判断条件，用法：<br>
 * Preconditions.checkNotNull(mId, "mId不能为null")
 */
public final class Preconditions {

    /**
     * 自定义message
     */
    public static void checkState(boolean statement, Object errorMessage) {
        if (!statement) {
            // String.valueOf turns a null errorMessage into the text "null" instead of failing, so
            // any object can serve as the message.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * 自定义message
     */
    public static void checkStateFormat(boolean statement, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!statement) {
            // The template is formatted only on failure; extra args are ignored, but too few args
            // for its placeholders makes String.format throw a format exception instead.
            throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * 自定义message
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        // Returning the reference allows checking and assigning in one expression.
        return reference;
    }

    /**
     * 自定义message
     */
    public static void checkArgument(boolean statement, Object errorMessage) {
        if (!statement) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * 默认message
     */
    public static void checkStateOnly(boolean statement) {
        if (!statement) {
            throw new IllegalStateException();
        }
    }

    /**
     * 默认message
     */
    public static void checkArgumentOnly(boolean statement) {
        if (!statement) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 自定义message
     */
    public static String checkNotEmpty(String string, Object errorMessage) {
        // TextUtils.isEmpty counts both null and "" as empty, but a whitespace-only string such as
        // " " passes.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /**
     * 默认message
     */
    public static String checkNotEmptyOnly(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /**
     * 默认message
     */
    public static <T> T checkNotNullOnly(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
