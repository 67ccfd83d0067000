/*
 * Allows one iteration: iterator atomically takes the wrapped sequence and nulls it, so any later
 * call throws IllegalStateException.
 */
package com.misadex

import java.util.concurrent.atomic.AtomicReference

internal class OnceSequence<T>(sequence: Enumerable<T>) : Enumerable<T> {
    private val sequence = AtomicReference<Enumerable<T>?>(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequence.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
