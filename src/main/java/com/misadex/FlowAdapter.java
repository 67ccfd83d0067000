package com.misadex;

/**
 * Leaves intercept abstract; subclasses define the whole SuspendAction.
 */
public abstract class FlowAdapter implements SuspendAction {
    @Override
    public abstract Object intercept(Object value, Continuation continuation);
}
