/*
 * Declares a CoroutineContext getter and a resumeWith method taking an untyped Object.
 */
package com.misadex;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
