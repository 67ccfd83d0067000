/*
 * Launches a coroutine by merging the scope's context with the given one, choosing a coroutine
 * type by start mode, starting it and returning it.
 */
package com.misadex

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

public fun LaunchScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend LaunchScope.() -> Unit
): BaseAdListener {
    val newContext = CoroutineUtils.newCoroutineContext(this, context)
    // A lazy start passes the block to the coroutine object; any other start creates it already
    // active.
    val coroutine = if (start.isLazy)
        BuilderCoroutine(newContext, block) else
        ExceptionLoggingCoroutine(newContext, active = true)
    coroutine.startCoroutine(start, coroutine, block)
    return coroutine
}
