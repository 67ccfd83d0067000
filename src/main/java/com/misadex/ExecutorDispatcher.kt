/*
 * Coroutine dispatcher over an executor that also acts as a Delay. Runnables are dispatched to the
 * executor. Delays and timeouts use the executor's scheduler only when scheduleEnabled is set, and
 * they fall back to DefaultDelay when it is not set or when scheduling yields null. The flag
 * starts false, so updateScheduleEnabled must be called to turn scheduling on.
 */
package com.misadex

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 *Function description:
 * 定义协程线程调度器
 */
internal abstract class ExecutorDispatcher : ExecutorCloseable(), Delay {
    // "true" when the scheduleResumeAfterDelay optimizations can be used
    private var scheduleEnabled = false

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: Job<Unit>) {
        //判断是否支持scheduler
        val future = if (scheduleEnabled)
            scheduleTask(ResumeTask(this, continuation), timeMillis, TimeUnit.MILLISECONDS) else null
        if (future != null) {
            continuation.bindFuture(future)
        } else {
            DefaultDelay.instance.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    /**
     * Equality and hashing both use the executor's identity, so two dispatchers over the same
     * executor instance are equal and hash alike.
     */
    override fun equals(other: Any?) = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode() = System.identityHashCode(executor)

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable): DisposableHandle {
        //判断是否支持定时器，有就走调度，没有就交给默认延时处理
        val future = if (scheduleEnabled) scheduleTask(block, timeMillis, TimeUnit.MILLISECONDS) else null
        return if (future != null) {
            DisposableFutureHandle(future)
        } else {
            DefaultDelay.instance.invokeOnTimeout(timeMillis, block)
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            val wrapped = ServiceHolder.service?.wrapRunnable(block) ?: block
            executor.execute(wrapped)
        } catch (e: RejectedExecutionException) {
            ServiceHolder.service?.start()
            DefaultDelay.instance.enqueue(block)
        }
    }

    fun updateScheduleEnabled() {
        scheduleEnabled = supportsScheduling(executor)
    }

    /**
     * Returns null if the executor is not a ScheduledExecutorService or rejects the task, and
     * callers take null as the cue to fall back.
     */
    fun scheduleTask(block: Runnable, time: Long, unit: TimeUnit): ScheduledFuture<*>? = try {
        (executor as? ScheduledExecutorService)?.schedule(block, time, unit)
    } catch (e: RejectedExecutionException) {
        null
    }

    override fun toString(): String = executor.toString()

}
