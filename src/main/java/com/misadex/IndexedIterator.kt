/*
 * Wraps an iterator and pairs each element with its zero-based position in a ChannelConsumer,
 * failing once the position passes Int.MAX_VALUE.
 */
package com.misadex

class IndexedIterator<out T>(private val iterator: kotlin.collections.Iterator<T>) : kotlin.collections.Iterator<ChannelConsumer<T>> {
    private var index = 0
    override fun hasNext() = iterator.hasNext()
    override fun next(): ChannelConsumer<T> {
        val current = index++
        // 索引溢出时抛出异常
        if (current < 0) throw ArithmeticException("Index overflow")
        return ChannelConsumer(current, iterator.next())
    }
}
