/*
 * Implements SuspendChain with a collect that ignores both arguments and returns null.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// SuspendChain 的一个实现
public final class CollectorImpl implements SuspendChain {
    @Nullable
    @Override
    public Object collect(
            @NonNull Continuation2 collector,
            @NonNull Continuation continuation
    ) {
        return null;
    }
}
