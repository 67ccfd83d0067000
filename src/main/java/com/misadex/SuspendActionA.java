/*
 * Abstract SuspendAction whose invoke, taking a value and a continuation, is left to subclasses.
 */
package com.misadex;

public abstract class SuspendActionA implements SuspendAction {
    @Override
    public abstract Object invoke(Object value, Continuation continuation);
}
