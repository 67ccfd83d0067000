package com.misadex;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Implements SuspendAction; emit always returns null and does nothing with the value.
 */
public final class SuspendWrapper implements FlowCollector {
    @Override
    public Object emit(Object value, Continuation continuation) {
        return null;
    }
}
