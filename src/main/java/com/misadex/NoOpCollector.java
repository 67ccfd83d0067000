/*
 * Suspend action that ignores its input and continuation and returns null.
 */
package com.misadex;

public final class NoOpCollector implements SuspendAction {
    @Override
    public Object invoke(Object src, Continuation continuation) {
        return null;
    }
}
