/*
 * Scheduling contract whose timeout hook by default delegates to DefaultDelay.
 */
package com.misadex

internal interface Delay {
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: Job<Unit>)

    fun invokeOnTimeout(timeMillis: Long, block: Runnable): Flow =
        DefaultDelay.invokeOnTimeout(timeMillis, block)
}
