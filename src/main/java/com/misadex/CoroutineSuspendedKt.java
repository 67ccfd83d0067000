/*
 * Exposes Kotlin's COROUTINE_SUSPENDED marker to Java through a static getter.
 */
package com.misadex;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class CoroutineSuspendedKt {
    public static final Object getCOROUTINE_SUSPENDED() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
