/*
 * Stateless suspend action that ignores its arguments and completes at once with Unit.
 */
package com.misadex;

import kotlin.Unit;

public final class UnitCollector implements SuspendAction<Object> {
    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final UnitCollector INSTANCE = new UnitCollector();

    @Override
    public Object invoke(Object src, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
