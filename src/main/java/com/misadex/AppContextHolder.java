/*
 * One static untyped context field, null until some code assigns it.
 */
package com.misadex;

public class AppContextHolder {
    public static Object context;
}
