package com.misadex;

/**
 * Abstract collector whose invoke takes the value and a continuation.
 */
public abstract class ValueCollector implements SuspendAction {
    @Override
    public abstract Object invoke(Object obj, Continuation completion);
}
