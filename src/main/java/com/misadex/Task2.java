/*
 * Abstract asynchronous task, exposing its completion state, its result, its exception, and
 * listener registration that returns the task.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Task2<TResult> {
    @NonNull
    public abstract Task2<TResult> addOnCompleteListener(@NonNull ResultCarrier<TResult> resultCarrier);

    @Nullable
    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isComplete();
}
