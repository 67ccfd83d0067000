package com.misadex

/**
 * Lazily computed values for property delegation (`by LazyUtils.create { ... }`).
 */
object LazyUtils {
    /**
     * Synchronized lazy: the value is computed once on first read, and retried if the initializer
     * throws.
     */
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
