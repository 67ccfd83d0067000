package com.misadex;

/**
 * The string helpers of StringUtils under the name some screens import.
 */
public class StringUtil2 extends StringUtils {
}
