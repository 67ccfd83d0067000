/*
 * Coroutine that holds its body until onStart, then clears the body and starts it cancellably,
 * with itself as both receiver and completion.
 */
package com.misadex

import kotlin.coroutines.CoroutineContext

class BuilderCoroutine(parentContext: CoroutineContext, block: (CoroutineScope, Continuation<Unit>) -> Any?) : ExceptionLoggingCoroutine(parentContext, false) {

    @JvmField
    var block: ((CoroutineScope, Continuation<Unit>) -> Any?)? = block

    override fun onStart() {
        val name = block ?: throw IllegalStateException("Already started")
        block = null
        name.startCoroutineCancellable(this, this)
    }
}
