package com.misadex

import java.util.NoSuchElementException

class FloatArrayIterator(val array: FloatArray) : AbstractFloatIterator() {
    var index = 0

    /**
     * Reading past the end throws NoSuchElementException, as Iterator requires, not the array
     * exception.
     */
    override fun nextFloat(): Float = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // undo the advance so the iterator stays at the end
        index--
        throw NoSuchElementException(e.message)
    }

    override fun hasNext(): Boolean = index < array.size
}
