package com.misadex

/**
 * Empty ranges are those with first > last, so EMPTY uses 1..0.
 */
class IntRange3(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedFloatRange<Int> {
    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges compare equal whatever their bounds, so IntRange3(5, 2) equals EMPTY.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange3 && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY = IntRange3(1, 0)
    }

    override val start: Int
        get() = first
    override val endInclusive: Int
        get() = last
}
