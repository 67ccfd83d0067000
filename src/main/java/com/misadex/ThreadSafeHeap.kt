/*
 * Binary min-heap of HeapEntry nodes kept in a growable array. Each node records its own index and
 * owning heap, so it can be removed directly without a search. peek, releaseCeil, insert and
 * remove lock on the heap instance, while size is volatile and can be read without the lock.
 * Insert sifts the new node up. Removal swaps the target with the last slot, then sifts the moved
 * node whichever way restores order.
 */
package com.misadex

import java.util.Arrays

internal open class ThreadSafeHeap<T>
        where T : HeapEntry, T : Comparable<T> {
    @Volatile
    private var _size = 0

    /**
     * Created lazily; slot order is the heap order, with the smallest node at index 0.
     */
    private var heap: Array<T?>? = null

    val size: Int
        get() = _size

    val isEmpty: Boolean
        get() = size == 0

    fun peek(): T? = synchronized(this) { firstNode() }

    fun firstNode(): T? {
        return heap?.firstOrNull()
    }

    fun releaseCeil(): T? = synchronized(this) { if (size > 0) removeAt(0) else null }

    fun insert(node: T): Unit = synchronized(this) {
        // A node can belong to only one heap at a time.
        assert { node.heap == null }
        node.heap = this
        val items = ensureCapacity()
        val i = size
        _size = i + 1

        items[i] = node
        node.index = i

        siftUp(i)
    }

    private fun ensureCapacity(): Array<T?> {
        val old = this.heap
        if (old == null) {
            // Starts with 4 slots and doubles when full, for example 4, then 8, then 16.
            val temp = arrayOfNulls<HeapEntry>(4) as Array<T?>
            heap = temp
            return temp
        }
        if (size >= old.size) {
            val new = Arrays.copyOf(old, (size * 2))
            this.heap = new
            return new
        }
        return old
    }

    fun remove(node: T): Boolean =
        synchronized(this) {
            // check if node was already removed
            if (node.heap == null) return false
            val index = node.index
            // A node still attached to this heap always has a valid index.
            assert { index >= 0 }
            // remove item
            removeAt(index)
            return true
        }

    private fun removeAt(i: Int): T {
        assert { size > 0 }
        val items = heap!!
        _size--
        if (i < size) {
            swap(i, size)
            // Parent of i, for example i = 5 gives 2. A moved-in node smaller than its parent goes
            // up; otherwise it goes down.
            val j = (i - 1) / 2
            if (i > 0 && items[i]!! < items[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                siftDown(i)
            }
        }

        // After the swap, the removed node sits in the old last slot, which is now index size.
        val lastNode = items[size]!!
        assert { lastNode.heap == this }
        // Detaching lets remove report false for a node that was already removed.
        lastNode.heap = null
        lastNode.index = -1
        items[size] = null
        return lastNode
    }

    private fun siftUp(node: Int) {
        var k = node
        while (k > 0) {
            val items = heap!!
            val p = (k - 1) / 2
            // Stops once the parent is no larger, so equal keys are never swapped.
            if (items[p]!! <= items[k]!!) break
            swap(k, p)
            k = p
        }
    }

    private fun siftDown(node: Int) {
        var k = node
        while (true) {
            var left = 2 * k + 1
            if (left >= size) return
            val items = heap!!
            val right = left + 1
            // Picks the smaller child; for example, at k = 1 the children are 3 and 4.
            if (right < size && items[right]!! < items[left]!!) left = right
            if (items[k]!! <= items[left]!!) break
            swap(k, left)
            k = left
        }
    }

    private fun swap(i: Int, j: Int) {
        val items: Array<T?> = heap!!
        val other: T = items[j]!!
        val tmp: T = items[i]!!
        items[i] = other
        items[j] = tmp
        other.index = i
        tmp.index = j
    }
}
