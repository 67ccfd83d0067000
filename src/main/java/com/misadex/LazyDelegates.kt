package com.misadex

/**
 * Lazily computed values for property delegation (`by LazyDelegates.create { ... }`).
 */
object LazyDelegates {
    /**
     * Synchronized lazy: the value is computed once on first read, and retried if the initializer
     * throws.
     */
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
