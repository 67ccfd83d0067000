/*
 * Declares a coroutine context element, looked up through its companion Key, with a job-like
 * lifecycle: starting, joining, cancelling, reporting cancellation and active state, registering
 * completion handlers and attaching AdCallback children.
 */
package com.misadex

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

interface BaseAdListener : CoroutineContext.Element {
    /**
     * Key for [BaseAdListener] instance in the coroutine context.
     */
    companion object Key : CoroutineContext.Key<BaseAdListener> {
        init {
            // makes sure the exception handler's key is initialized first
            CoroutineExceptionHandler
        }
    }

    public fun start(): Boolean

    public suspend fun join()

    fun getCancellationException(): CancellationException

    fun invokeOnCompletion(handler: (Throwable?) -> Unit): Flow

    /**
     * Defaults are onCancelling false and invokeImmediately true; the single-argument overload
     * supplies only the handler.
     */
    fun invokeOnCompletion(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: (Throwable?) -> Unit
    ): Flow

    fun attachChild(child: AdCallback): ErrorHandler2

    fun cancel(cause: CancellationException?)

    public fun isCancelled(): Boolean

    public fun isActive(): Boolean

}
