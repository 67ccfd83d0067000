/*
 * Collects the flow with UnitCollector.INSTANCE as its action and returns whatever the flow's
 * collect returns.
 */
package com.misadex;

import kotlin.Unit;

public final class SuspendFlowHelper {
    public static final Object collectUnit(SuspendFlow<?> $this$collectUnit, Continuation<? super Unit> continuation) {
        return $this$collectUnit.collect(UnitCollector.INSTANCE, continuation);
    }
}
