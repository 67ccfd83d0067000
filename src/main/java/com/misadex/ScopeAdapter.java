/*
 * Abstract base that leaves SuspendFlow's collect method to subclasses and holds no state of its
 * own.
 */
package com.misadex;

public abstract class ScopeAdapter implements SuspendFlow {
    @Override
    public abstract Object collect(SuspendAction suspendAction, Continuation continuation);
}
