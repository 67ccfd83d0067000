package com.misadex;

/**
 * Implements SuspendAction; emit always returns null and does nothing with the value.
 */
public final class SuspendWrapper implements SuspendAction {
    @Override
    public Object emit(Object value, Continuation continuation) {
        return null;
    }
}
