/*
 * Hands out one shared zero-length Object array instead of allocating new ones.
 */
package com.misadex;

public final class EmptyArrays {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final Object[] getEmptyArray() {
        return EMPTY_ARRAY;
    }
}
