/*
 * Iterator over primitive shorts: subclasses supply nextShort, next boxes its value, and remove
 * always throws.
 */
package com.misadex;

import java.util.Iterator;

public abstract class ShortIterator implements Iterator<Short>, KotlinMarker {
    @Override
    public final Short next() {
        return nextShort();
    }

    public abstract short nextShort();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
