package com.misadex;

import java.util.Iterator;

/**
 * Provides an iterator to iterate over the elements of a collection.
 */
public interface Enumerable<T> {
    /**
     * Returns an iterator on the elements of this collection.
     */
    Iterator<T> iterator();
}
