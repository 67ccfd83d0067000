/*
 * Bridges a primitive char source to Iterator<Character>: subclasses implement nextChar and
 * hasNext, and the final next boxes each char, so subclasses cannot bypass nextChar.
 */
package com.misadex;

import java.util.Iterator;

public abstract class CharIterator implements Iterator<Character>, KotlinMarker {

    @Override
    public final Character next() {
        return nextChar();
    }

    public abstract char nextChar();

    /**
     * Always throws an [UnsupportedOperationException].
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
