package com.misadex;

/**
 * Receives emitted values; subclasses implement the suspending emit.
 */
public abstract class ObjectContinuation implements SuspendAction {
    @Override
    public abstract Object emit(Object value, Continuation continuation);
}
