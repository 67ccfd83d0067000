package com.misadex;

/**
 * Abstract SuspendAction; subclasses implement invoke with an untyped parameter.
 */
public abstract class ContextHandler implements SuspendAction {
    @Override
    public abstract Object invoke(Object param, Continuation continuation);
}
