package com.misadex;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
public final class CharProgressionIterator extends CharIterator {
    public boolean hasMore;
    public final int last;
    public int next;
    public final int step;

    public CharProgressionIterator(char first, char last, int step) {
        this.step = step;
        this.last = last;
        boolean hasMore = true;
        // The progression is empty when first lies beyond last in the step direction; for example
        // first 'z', last 'a' and step 1.
        if (step > 0 ? first > last : first < last) {
            hasMore = false;
        }
        this.hasMore = hasMore;
        // An empty progression starts at last, so a later nextChar throws.
        this.next = this.hasMore ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public char nextChar() {
        int value = this.next;
        // Reaching last ends iteration without stepping past it. This relies on last being
        // reachable from first in whole steps, as with a normalized progression end.
        if (value == this.last) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next += this.step;
        }
        return (char) value;
    }
}
