/*
 * Wraps and rethrows failures using Kotlin's internal Result.Failure, which the suppression makes
 * reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.misadex

fun createFailure(exception: Throwable): Any = Result.Failure(exception)

fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) {
        throw value.exception
    }
}
