package com.zj.zjsdkplug.internal.util;

/**
 * Checks of the strategy's values: each answers "" when the value is usable, otherwise what is
 * wrong with it.
 */
public class KeyUtils {

    /** The app key must be present. */
    public static String checkAppKey(String value) {
        // Blank text and the literal text "null" both count as missing.
        return value == null || value.trim().isEmpty() || "null".equals(value) ? "app key is empty" : "";
    }

    /** The minimum price must be a number of at least 0. */
    public static String checkMinPrice(String value) {
        try {
            // Catching Throwable also covers a null value, whose trim fails; that is reported as
            // "not a number".
            return Double.parseDouble(value.trim()) >= 0 ? "" : "min price is negative";
        } catch (Throwable e) {
            return "min price is not a number";
        }
    }

    /** The weight must be a whole number of at least 0. */
    public static String checkWeight(String value) {
        try {
            // Decimals such as "1.5" are not whole numbers, so they fail to parse here.
            return Integer.parseInt(value.trim()) >= 0 ? "" : "weight is negative";
        } catch (Throwable e) {
            return "weight is not a whole number";
        }
    }
}
