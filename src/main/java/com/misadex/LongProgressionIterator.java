package com.misadex;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
public final class LongProgressionIterator extends LongIterator {
    public final long step;
    public final long end;
    public boolean hasMore;
    public long next;
    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean nonEmpty = true;
        // A step pointing away from last yields an empty iterator, and then nextLong throws at
        // once.
        if (step > 0 ? first > last : first < last) {
            nonEmpty = false;
        }
        this.hasMore = nonEmpty;
        this.next = nonEmpty ? first : this.end;
    }
    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
    @Override public long nextLong() {
        long value = this.next;
        // Stops only when next equals end exactly. Example: first 1, last 7, step 3 yields 1, 4,
        // 7. A last not reachable by step never ends the run.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
