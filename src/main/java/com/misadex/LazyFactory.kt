package com.misadex

/**
 * Lazily computed values for property delegation (`by LazyFactory.create { ... }`).
 */
object LazyFactory {
    /**
     * Synchronized lazy: the value is computed once on first read, and retried if the initializer
     * throws.
     */
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
