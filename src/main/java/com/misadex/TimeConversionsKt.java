/*
 * Holds two kotlinx Symbol markers and converts between nanoseconds and milliseconds.
 */
package com.misadex;

import kotlinx.coroutines.internal.Symbol;

public final class TimeConversionsKt {
    public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");
    public static final Symbol REMOVED_TASK = new Symbol("REMOVED_TASK");

    public static final Symbol getClosedEmpty() {
        return CLOSED_EMPTY;
    }

    public static final Symbol getRemovedTask() {
        return REMOVED_TASK;
    }

    public static final long nanosToMillis(long nanos) {
        // Integer division truncates toward zero; for example, 1999999 gives 1.
        return nanos / 1000000;
    }

    public static final long millisToNanos(long millis) {
        // Zero or negative input gives 0, and inputs from 9223372036854 up saturate to
        // Long.MAX_VALUE instead of overflowing the product.
        if (millis > 0) {
            return millis >= 9223372036854L ? Long.MAX_VALUE : millis * 1000000;
        }
        return 0;
    }
}
