/*
 * Checks whether a string is made only of digits, optionally with one leading minus, by
 * full-string regex matches.
 */
package com.misadex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * Null and empty return false first, because \d* alone would match the empty string. Only
     * ASCII 0-9 count: "0123" is true, "12a" false.
     */
    public static boolean isDigitsOnly(String str) {
        if (null == str || "".equals(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("\\d*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * With allowNegative, one optional leading minus is allowed, so "-" alone also matches because
     * digits may be absent.
     */
    public static boolean isNumeric(String str, boolean allowNegative) {
        if (allowNegative) {
            if (null == str || "".equals(str)) {
                return false;
            }
            Pattern pattern = Pattern.compile("[-]{0,1}\\d*");
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        } else {
            return isDigitsOnly(str);
        }
    }
}
