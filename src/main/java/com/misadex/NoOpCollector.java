package com.misadex;

/**
 * Ignores its arguments and always returns null.
 */
public final class NoOpCollector implements Continuation2 {
    @Override
    public Object emit(Object src, Continuation continuation) {
        return null;
    }
}
