/*
 * newCoroutineContext accepts two values and returns nothing, doing no work.
 */
package com.misadex;

public class CoroutineUtils {
    public static void newCoroutineContext(Object p0, Object p1) {}
}
