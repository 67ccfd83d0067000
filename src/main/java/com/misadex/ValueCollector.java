package com.misadex;

/**
 * Abstract collector whose emit takes the value and a continuation.
 */
public abstract class ValueCollector implements SuspendAction {
    @Override
    public abstract Object emit(Object obj, Continuation completion);
}
