/*
 * Suspend action whose invoke ignores both arguments and returns null.
 */
package com.misadex;

public final class ResultCallback2 implements SuspendAction {
    @Override
    public Object invoke(Object it, Continuation completion) {
        return null;
    }
}
