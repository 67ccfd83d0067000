/*
 * Read-only window over a backing list that can be moved. setRange checks the bounds and then
 * stores offset and count.
 */
package com.misadex

import java.util.RandomAccess

class SubListView<E>(@JvmField val list: List<E>) : AbstractList<E>(), RandomAccess {

    @JvmField
    var offset: Int = 0
    @JvmField
    var count: Int = 0

    override val size: Int
        get() = count

    fun setRange(index: Int, to: Int) {
        checkRangeBounds(index, to, list.size)
        this.offset = index
        this.count = to - index
    }

    /**
     * After setRange(2, 5), size is 3 and get(0) reads list[2].
     */
    override fun get(index: Int): E {
        checkElementIndex(index, count)
        return list[offset + index]
    }
}
