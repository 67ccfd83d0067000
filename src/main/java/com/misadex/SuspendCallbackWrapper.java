/*
 * Abstract SuspendFlow that leaves collect, given an action and a continuation, to subclasses.
 */
package com.misadex;

public abstract class SuspendCallbackWrapper implements SuspendFlow {
    @Override
    public abstract Object collect(SuspendAction suspendAction, Continuation continuation);
}
