/*
 * SuspendAction whose invoke ignores both arguments and always returns null.
 */
package com.misadex;

public final class Continuation2Impl implements SuspendAction {
    @Override
    public Object invoke(Object value, Continuation continuation) {
        return null;
    }
}
