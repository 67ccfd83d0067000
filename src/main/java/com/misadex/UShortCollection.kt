/*
 * Read-only Collection of UShort backed by a ShortArray. Values convert by bit pattern, so
 * membership checks compare the short form and iteration converts each element back to UShort.
 */
package com.misadex

import java.util.NoSuchElementException

class UShortCollection(
    private val array: ShortArray
) : Collection<UShort> {
    override val size: Int get() = array.size

    override fun contains(element: UShort): Boolean = array.contains(element.toShort())

    /**
     * Returns true for an empty argument.
     */
    override fun containsAll(elements: Collection<UShort>): Boolean = elements.all { contains(it) }

    override fun isEmpty(): Boolean = array.isEmpty()

    override fun iterator(): Iterator<UShort> = array.iteratorOf()

    class UShortArrayIterator(val array: ShortArray) : UShortIterator() {
        var index = 0

        override fun hasNext(): Boolean = index < array.size

        override fun nextUShort(): UShort {
            // Throws with the current index once the array is used up, and the index is not
            // advanced in that case.
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            return array[index++].toUShort()
        }
    }

    companion object {
        @JvmStatic
        fun ShortArray.iteratorOf(): UShortIterator = UShortArrayIterator(this)
    }
}
