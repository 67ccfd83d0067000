/*
 * No-op debug hooks: completion is returned unchanged, and the probes do nothing.
 */
package com.misadex

fun <T> unwrapCompletion(completion: Continuation<T>): Continuation<T> {
    return completion
}

fun probeCoroutineResumed(frame: Continuation<*>) { }

fun probeCoroutineSuspended(frame: Continuation<*>) { }
