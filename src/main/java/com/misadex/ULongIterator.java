package com.misadex;

import java.util.Iterator;

import kotlin.ULong;

/**
 * An iterator over ULong values; subclasses supply each value as a raw long through nextULong().
 */
public abstract class ULongIterator implements Iterator<ULong>, KotlinMarker {
    /**
     * Returns the next value as a raw long; next() boxes it into a ULong.
     */
    public abstract long nextULong();

    @Override
    public final ULong next() {
        return ULong.box_impl(nextULong());
    }

    @Override
    public void remove() {
        // Removal is always rejected because the iterated collection is read-only.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
