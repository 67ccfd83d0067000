/*
 * Holds VERSION_CODE, a single public compile-time int constant.
 */
package com.misadex;

public class AppConstants {
    public static final int VERSION_CODE = 9452000;
}
