package com.misadex;

import kotlin.jvm.functions.Function2;

/**
 * Holds child flows and a two-argument callback; collect always returns null.
 */
public final class CombinedSuspendFlow implements SuspendFlow {
    public SuspendFlow[] children;
    public Function2 callback;

    @Override
    public Object collect(SuspendAction action, Continuation continuation) {
        return null;
    }
}
