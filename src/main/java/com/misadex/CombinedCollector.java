/*
 * Implements SuspendChain and exposes an array of chains and a Kotlin two-argument transform as
 * public fields; collect reads neither field and returns null.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function2;

// 持有多个 SuspendChain 与一个 transform 函数
public final class CombinedCollector implements SuspendChain {
    public SuspendChain[] collectors;
    public Function2 transform;

    @Nullable
    @Override
    public Object collect(
            @NonNull Continuation2 collector,
            @NonNull Continuation continuation
    ) {
        return null;
    }
}
