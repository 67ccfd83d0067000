package com.misadex;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Abstract collector whose emit takes the value and a continuation.
 */
public abstract class ValueCollector implements FlowCollector {
    @Override
    public abstract Object emit(Object obj, Continuation completion);
}
