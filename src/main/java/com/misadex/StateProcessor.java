/*
 * Abstract SuspendFlow base that leaves collect to its subclasses.
 */
package com.misadex;

public abstract class StateProcessor implements SuspendFlow {
    @Override
    public abstract Object collect(SuspendAction suspendAction, Continuation continuation);
}
