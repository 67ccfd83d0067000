package com.misadex;

/**
 * Receives emitted values; subclasses implement the suspending invoke.
 */
public abstract class ObjectContinuation implements SuspendAction {
    @Override
    public abstract Object invoke(Object value, Continuation continuation);
}
