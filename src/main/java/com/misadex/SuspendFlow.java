/*
 * Declares a collect call that takes an action and a Kotlin continuation.
 */
package com.misadex;

import kotlin.Unit;

public interface SuspendFlow<T> {
    Object collect(SuspendAction<? super T> action, Continuation<? super Unit> continuation);
}
