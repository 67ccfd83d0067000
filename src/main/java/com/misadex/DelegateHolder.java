/*
 * Abstract SuspendChain base that holds a Function2 handler and an array of chained handlers for
 * subclasses.
 */
package com.misadex;

import kotlin.jvm.functions.Function2;

public abstract class DelegateHolder implements SuspendChain {

    public Function2 handler;
    public SuspendChain[] handlers;

    @Override
    public abstract Object collect(final Continuation2 action, Continuation continuation);
}
