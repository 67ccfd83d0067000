/*
 * SuspendFlow of Integer values whose collect is left to subclasses.
 */
package com.misadex;

public abstract class IntegerContinuation implements SuspendFlow<Integer> {
    @Override
    public abstract Object collect(SuspendAction action, Continuation continuation);
}
