/*
 * Unsigned progression from first toward last by a signed step; the constructor rejects zero and
 * Int.MIN_VALUE steps and moves last to the final reachable element.
 */
package com.misadex

public open class IntRangeProgression(
    val first: UInt,
    last: UInt,
    val step: Int
) : Iterable<UInt> {
    val last: UInt

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        this.last = intProgressionLastElement(first, last, step)
    }

    override fun iterator(): UIntIterator = UIntProgressionIterator(first, last, step)
}
