package com.misadex;

/**
 * Abstract SuspendAction; subclasses implement handle with an untyped parameter.
 */
public abstract class ContextHandler implements SuspendAction {
    @Override
    public abstract Object handle(Object param, Continuation continuation);
}
