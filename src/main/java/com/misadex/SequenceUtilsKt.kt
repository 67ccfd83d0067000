/*
 * Sequence helpers. An iterator is wrapped as a sequence through constrainOnce, which leaves a
 * OnceSequence as it is, and emptySequence casts one shared EmptySequence object to any element
 * type.
 */
package com.misadex

val <T> Iterator<T>.asSequence: Sequence<T>

    get() {
        val iterator = this
        return object : Sequence<T> {
            override fun iterator(): Iterator<T> = iterator
        }.constrainOnce()
    }

fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is OnceSequence<T>) this else OnceSequence(this)
}

fun <T> emptySequence(): Sequence<T> {
    return EmptySequence as Sequence<T>
}

fun <T : Any> generateSequence(seedFunction: () -> T?, nextFunction: (T) -> T?): Sequence<T> {
    return GeneratorSequence(seedFunction, nextFunction)
}
