/*
 * Sink for values in continuation-passing form: subclasses implement emit for one value and
 * emitIterator for a sequence, and emitAll routes an Enumerable through emitIterator.
 */
package com.misadex;

import java.util.Iterator;

import kotlin.Unit;

public abstract class FlowEmitter<T> {
    public abstract Object emit(T value, Continuation<? super Unit> continuation);

    public abstract Object emitIterator(Iterator<? extends T> iterator, Continuation<? super Unit> continuation);

    /**
     * Any result other than the suspension marker is returned as Unit.
     */
    public final Object emitAll(Enumerable<? extends T> source, Continuation<? super Unit> continuation) {
        Object result = emitIterator(source.iterator(), continuation);
        // pass the suspension marker through unchanged
        return result == CoroutineSuspendedKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
