package com.misadex;

/**
 * A no-op collector: every emitted value is discarded and null is returned.
 */
public final class Continuation2Impl implements Continuation2 {
    @Override
    public Object emit(Object value, Continuation continuation) {
        return null;
    }
}
