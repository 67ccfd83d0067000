package com.misadex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * Null or empty gives false; otherwise only ASCII-style digits match, e.g. "0123" true, "-1"
     * false.
     */
    public static boolean isDigitsOnly(String str) {
        if (null == str || "".equals(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("\\d*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * With isZF, one optional leading minus is allowed, so "-" alone also matches because digits
     * may be absent.
     */
    public static boolean isNumeric(String str, boolean isZF) {
        if (isZF) {
            if (null == str || "".equals(str)) {
                return false;
            }
            Pattern pattern = Pattern.compile("[-]{0,1}\\d*");
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        } else {
            return isDigitsOnly(str);
        }
    }
}
