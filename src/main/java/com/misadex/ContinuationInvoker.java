/*
 * Raw-typed SuspendFlow base whose collect is left to subclasses.
 */
package com.misadex;

public abstract class ContinuationInvoker implements SuspendFlow {
    @Override
    public abstract Object collect(SuspendAction action, Continuation continuation);
}
