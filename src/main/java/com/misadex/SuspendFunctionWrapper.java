/*
 * Abstract SuspendAction that leaves invoke, given a value and a continuation, to subclasses.
 */
package com.misadex;

public abstract class SuspendFunctionWrapper implements SuspendAction {
    @Override
    public abstract Object invoke(Object value, Continuation continuation);
}
