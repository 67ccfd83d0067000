/*
 * Abstract base that leaves SuspendFlow's collect method for subclasses to define.
 */
package com.misadex;

public abstract class ChainAdapter implements SuspendFlow {
    @Override
    public abstract Object collect(SuspendAction suspendAction, Continuation continuation);
}
