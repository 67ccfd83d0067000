/*
 * Holds an array of SuspendFlow handlers and a two-argument Kotlin function in public fields;
 * collect returns null and uses neither field nor its arguments.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function2;

/**
 * Chain Callbacks and work as a {@link SuspendFlow}
 */
public final class ChainedCallback implements SuspendFlow {
    public SuspendFlow[] handlers;
    public Function2 callback;

    @Nullable
    @Override
    public Object collect(@NonNull SuspendAction collector, @NonNull Continuation continuation) {
        return null;
    }
}
