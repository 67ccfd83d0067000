/*
 * Sequential iterator over a LongArray that reports exhaustion as NoSuchElementException.
 */
package com.misadex

import java.util.NoSuchElementException

class LongArrayIterator(private val array: LongArray) : LongIterator() {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextLong(): Long {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so the index stays at size after a failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
