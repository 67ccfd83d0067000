package com.misadex;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Ignores its arguments and always returns null.
 */
public final class NoOpCollector implements FlowCollector {
    @Override
    public Object emit(Object src, Continuation continuation) {
        return null;
    }
}
