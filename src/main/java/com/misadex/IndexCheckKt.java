/*
 * Rejects an end index greater than the size; equal passes, e.g. toIndex 5, size 5.
 */
package com.misadex;

public class IndexCheckKt {

    /**
     * 检查列表终点索引
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex +
                    ") is greater than size (" + size + ").");
        }
    }
}
