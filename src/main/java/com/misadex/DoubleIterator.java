package com.misadex;

import java.util.Iterator;

/**
 * An iterator over a sequence of values of type `Double`.
 */
public abstract class DoubleIterator implements Iterator<Double>, KotlinMarker {
    public abstract double nextDouble();

    @Override
    public final Double next() {
        return nextDouble();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
