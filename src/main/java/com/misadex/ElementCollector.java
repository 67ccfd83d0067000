package com.misadex;

/**
 * Abstract collector whose invoke takes the value and a continuation.
 */
public abstract class ElementCollector implements SuspendAction {
    @Override
    public abstract Object invoke(Object obj, Continuation completion);
}
