/*
 * Passes a coroutine exception to every service-loaded handler, then always to the current
 * thread's uncaught-exception handler.
 */
package com.misadex

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 异常处理器注册表
 */
internal object ExceptionHandlerRegistry {
    /**
     * Loaded once, when the object is first used.
     */
    private val handlers = ServiceLoaderHelper.loadServices()
        .asSequence()
        .toList()

    fun handleException(context: CoroutineContext, exception: Throwable) {
        // 首先调用自定义的异常处理器
        handlers.forEach { handler ->
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                // A handler that throws is reported with the original exception merged in, and the
                // remaining handlers still run.
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    CoroutineExceptions.mergeWithSuppressed(exception, t)
                )
            }
        }
        
        // 最后交给当前线程的未捕获异常处理器
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception)
    }
}
