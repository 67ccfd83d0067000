package com.misadex;

/**
 * Leaves invoke abstract; subclasses define the whole SuspendAction.
 */
public abstract class FlowAdapter implements SuspendAction {
    @Override
    public abstract Object invoke(Object value, Continuation continuation);
}
