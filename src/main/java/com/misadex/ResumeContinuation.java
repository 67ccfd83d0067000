/*
 * Implements SuspendFlow with a collect that ignores its arguments and returns null.
 */
package com.misadex;

public final class ResumeContinuation implements SuspendFlow {
    @Override
    public Object collect(SuspendAction action, Continuation continuation) {
        return null;
    }
}
