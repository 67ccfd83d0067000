/*
 * Abstract flow that holds an array of upstream stages and a five-argument transform, and leaves
 * collect to its subclasses.
 */
package com.misadex;

import kotlin.jvm.functions.Function5;

public abstract class ChainedSuspendAction implements SuspendFlow {

    public Function5 transform;
    public SuspendFlow[] stages;

    @Override
    public abstract Object collect(SuspendAction suspendAction, Continuation continuation);
}
