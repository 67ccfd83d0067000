/*
 * mergeWithSuppressed accepts two values and returns without doing anything with them.
 */
package com.misadex;

public class CoroutineExceptions {
    public static void mergeWithSuppressed(Object p0, Object p1) {}
}
