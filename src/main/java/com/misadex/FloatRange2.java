/*
 * A mutable closed range of floats with public bounds. Any range whose start exceeds its end is
 * empty, all empty ranges are equal to each other, and every empty range hashes to -1.
 */
package com.misadex;

public final class FloatRange2 implements ClosedFloatRange {
    public float start;

    public float endInclusive;

    @Override
    public Float getEndInclusive() {
        return endInclusive;
    }

    @Override
    public Float getStart() {
        return start;
    }

    public boolean isEmpty() {
        // Written as a negation so that a NaN bound, for which every comparison is false, also
        // makes the range empty.
        return !(start <= endInclusive);
    }

    public boolean equals(Object other) {
        if (!(other instanceof FloatRange2)) {
            return false;
        }
        if (isEmpty() && ((FloatRange2) other).isEmpty()) {
            return true;
        }
        // Non-empty ranges are equal only when both bounds match exactly.
        return (start == ((FloatRange2) other).start) && (endInclusive == ((FloatRange2) other).endInclusive);
    }

    public int hashCode() {
        return isEmpty() ? -1 : (31 * Float.valueOf(start).hashCode() + Float.valueOf(endInclusive).hashCode());
    }

    public String toString() {
        return start + ".." + endInclusive;
    }
}
