package com.misadex;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Receives emitted values; subclasses implement the suspending emit.
 */
public abstract class ObjectContinuation implements FlowCollector {
    @Override
    public abstract Object emit(Object value, Continuation continuation);
}
