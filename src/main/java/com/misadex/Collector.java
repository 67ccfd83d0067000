/*
 * Implements SuspendFlow with a collect method taking a ReadableList and a continuation.
 */
package com.misadex;

public final class Collector implements SuspendFlow {
    @Override
    public Object collect(ReadableList collector, Continuation continuation) {
        return null;
    }
}
