package com.misadex;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * Applies several {@link ItemBinder}s in a single call.
 */
public interface MultiTransformable<T> {

    /**
     * Callers must use the returned presenter. Transformations apply in argument order.
     */
    @CheckResult
    @NonNull
    TransformablePresenter<T> transform(@NonNull ItemBinder<T, ?>... transformations);

}
