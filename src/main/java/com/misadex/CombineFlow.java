/*
 * Abstract flow that stores an array of source flows and a two-argument transform; subclasses
 * supply collect.
 */
package com.misadex;

import kotlin.jvm.functions.Function2;

public abstract class CombineFlow implements SuspendFlow {
    public SuspendFlow[] flows;
    public Function2 transform;

    @Override
    public abstract Object collect(SuspendAction action, Continuation continuation);
}
