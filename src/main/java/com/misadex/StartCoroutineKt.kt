/*
 * Starts a suspend lambda, with or without a receiver, by creating its coroutine, routing it
 * through the completion's interceptor and resuming it with Unit.
 */
package com.misadex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

fun <T> (suspend () -> T).startCoroutine(
  completion: Continuation<T>
) = createCoroutineUnintercepted(completion).intercepted().resume(Unit)

fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R, completion: Continuation<T>
) = createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
