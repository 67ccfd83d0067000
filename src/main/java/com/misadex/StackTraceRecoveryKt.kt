/*
 * Passes the exception to StackTraceRecovery only for a RecoverableContinuation that holds a
 * continuation.
 */
package com.misadex

public fun CoroutineBase<*>.tryRecover(exception: Throwable): Throwable {
    if (this !is RecoverableContinuation) return exception
    val continuation = continuation ?: return exception
    return StackTraceRecovery.recover(exception, continuation)
}
