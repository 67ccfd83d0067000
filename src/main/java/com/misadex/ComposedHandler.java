/*
 * Abstract SuspendFlow that holds an array of SuspendFlow handlers and a five-argument Kotlin
 * function, and leaves collect to subclasses.
 */
package com.misadex;

import kotlin.jvm.functions.Function5;

public abstract class ComposedHandler implements SuspendFlow {

    public SuspendFlow[] handlers;
    public Function5 transform;

    @Override
    public abstract Object collect(
            SuspendAction collector,
            Continuation continuation
    );
}
