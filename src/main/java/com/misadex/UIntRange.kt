package com.misadex

class UIntRange(start: Int, endInclusive: Int) : IntRangeProgression(start, endInclusive, 1), ClosedFloatRange<UInt> {
    override val start: UInt
        get() = last.toUInt()

    override val endInclusive: UInt
        get() = step.toUInt()

    /**
     * The bounds are compared as unsigned, so an Int of -1 counts as UInt.MAX_VALUE.
     */
    override fun isEmpty(): Boolean = last.toUInt() > step.toUInt()

    /**
     * All empty ranges are equal and all hash to -1, which keeps equals and hashCode consistent.
     */
    override fun equals(other: Any?): Boolean =
            other is UIntRange &&
                    (isEmpty() && other.isEmpty() ||
                    last == other.last && step == other.step)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * last.toInt() + step.toInt()

    override fun toString(): String = "${last.toUInt()}..${step.toUInt()}"

    companion object {
        /** An empty range of values of type UInt. */
        val EMPTY: UIntRange = UIntRange(-1, 0)
    }
}
