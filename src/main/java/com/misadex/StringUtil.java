package com.misadex;

/**
 * The string helpers of StringUtils under the name several screens import.
 */
public class StringUtil extends StringUtils {

    /**
     * The text of a message for the enlarged view: never null, user tags shown as their labels.
     */
    public static String processText(String text) {
        // nullToEmpty runs first, so removeUserTags never sees null and the result is never null.
        return removeUserTags(nullToEmpty(text));
    }
}
