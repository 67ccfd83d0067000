package com.misadex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stateless, so the single shared INSTANCE can be reused.
 */
public final class UnitCollector implements FlowCollector<Object> {
    public static final UnitCollector INSTANCE = new UnitCollector();

    @Override
    public Object emit(Object src, Continuation<? super Unit> continuation) {
        // Returns Unit at once and never suspends.
        return Unit.INSTANCE;
    }
}
