package com.misadex

import kotlin.coroutines.CoroutineContext

public abstract class AbstractContextKey<B : CoroutineContext.Element, E : B> : CoroutineContext.Key<E> {
    /**
     * Both lateinit fields must be assigned before isKeyOf or tryCast reads them, or the read
     * throws.
     */
    internal lateinit var baseKey: CoroutineContext.Key<*>
    internal lateinit var safeCast: (element: CoroutineContext.Element) -> E?

    // Matches either this key or the base key it was derived from.
    public fun isKeyOf(key: CoroutineContext.Key<*>): Boolean = key === this || baseKey === key
    public fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)
}
