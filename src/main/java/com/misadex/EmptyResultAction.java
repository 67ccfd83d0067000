/*
 * Implements SuspendAction with an invoke that ignores both arguments and returns null.
 */
package com.misadex;

public final class EmptyResultAction implements SuspendAction {
    @Override
    public Object invoke(Object obj, Continuation callback) {
        return null;
    }
}
