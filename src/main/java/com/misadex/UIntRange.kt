/*
 * Range of UInt values stored as signed Int bounds, with each comparison and the text form
 * converting first and last to unsigned.
 */
package com.misadex

class UIntRange(start: Int, endInclusive: Int) : IntRangeProgression(start, endInclusive, 1), ClosedFloatRange<UInt> {
    override val start: UInt
        get() = first.toUInt()

    override val endInclusive: UInt
        get() = last.toUInt()

    /**
     * The check is unsigned, so EMPTY, built from -1 and 0, spans 4294967295..0 and is therefore
     * empty.
     */
    override fun isEmpty(): Boolean = first.toUInt() > last.toUInt()

    /**
     * All empty ranges are equal to each other, which matches hashCode returning -1 for any empty
     * range.
     */
    override fun equals(other: Any?): Boolean =
            other is UIntRange &&
                    (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first.toInt() + last.toInt()

    override fun toString(): String = "${first.toUInt()}..${last.toUInt()}"

    companion object {
        /** An empty range of values of type UInt. */
        val EMPTY: UIntRange = UIntRange(-1, 0)
    }
}
