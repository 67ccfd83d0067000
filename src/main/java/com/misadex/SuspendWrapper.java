package com.misadex;

/**
 * Implements SuspendAction; invoke always returns null and does nothing with the value.
 */
public final class SuspendWrapper implements SuspendAction {
    @Override
    public Object invoke(Object value, Continuation continuation) {
        return null;
    }
}
