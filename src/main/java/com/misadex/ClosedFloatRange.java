package com.misadex;

/**
 * A closed range of values from start to endInclusive, both bounds included.
 */
public interface ClosedFloatRange<T> {

    T getStart();

    /**
     * The upper bound belongs to the range, just as getStart does.
     */
    T getEndInclusive();
}
