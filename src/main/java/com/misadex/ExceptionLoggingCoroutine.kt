/*
 * Coroutine with a Unit result that passes any job exception, with its own context, to
 * onContextCaughtException and reports it handled.
 */
package com.misadex

import kotlin.coroutines.CoroutineContext

open class ExceptionLoggingCoroutine(
    parentContext: CoroutineContext,
    active: Boolean
) : CoroutineBase<Unit>(parentContext, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        onContextCaughtException(context, exception)
        return true
    }
}
