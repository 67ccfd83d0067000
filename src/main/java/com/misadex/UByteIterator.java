package com.misadex;

import java.util.Iterator;

import kotlin.UByte;

/**
 * An iterator over a sequence of values of type `UByte`.
 */
public abstract class UByteIterator implements Iterator<UByte>, KotlinMarker {
    /** Returns the next value in the sequence without boxing. */
    public abstract byte nextByte();

    @Override
    public final UByte next() {
        return UByte.box_impl(nextByte());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
