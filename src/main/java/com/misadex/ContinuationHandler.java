/*
 * Abstract base that leaves SuspendAction's invoke, taking a value and a Continuation, to
 * subclasses.
 */
package com.misadex;

public abstract class ContinuationHandler implements SuspendAction {
    @Override
    public abstract Object invoke(Object obj, Continuation continuation);
}
