package com.misadex;

/**
 * Abstract collector whose emit takes the value and a continuation.
 */
public abstract class ElementCollector implements SuspendAction {
    @Override
    public abstract Object emit(Object obj, Continuation completion);
}
