/*
 * Abstract SuspendFlow base declaring collectTo, which takes a ValueReceiver and a continuation,
 * and fuse, which returns a ReceiveChannel for an ExecutionContext.
 */
package com.misadex;

import kotlin.Unit;

public abstract class AbstractFlow<T> implements SuspendFlow<T> {
    public abstract Object collectTo(ValueReceiver<? super T> receiver, Continuation<? super Unit> continuation);

    public abstract ReceiveChannel<T> fuse(ExecutionContext context);
}
