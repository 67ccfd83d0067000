/*
 * Exposes a coroutine result as a value: awaitSuspend waits for completion, get reads the
 * completed value, and select clauses register through the base.
 */
package com.misadex

internal open class DeferredValue<T> protected constructor() : CoroutineBase<T>(null, false), ValueSupplier<T>, FlowSource<T> {
    override suspend fun awaitSuspend(): T = awaitInternal() as T

    override fun <R> registerSelectClause(select: SelectInstance<R>, block: suspend (T) -> R) = registerSelectClauseInternal(select, block)

    override fun get(): T = getCompletedValue() as T
}
