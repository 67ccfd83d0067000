/*
 * Iterates a progression from start to end by step, including end, for positive or negative steps.
 * For example, (10, 4, -3) yields 10, 7 and 4.
 */
package com.misadex;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends kotlin.collections.IntIterator {
    public final int end;
    public final int step;
    public boolean hasNextFlag;
    public int nextValue;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean notEmpty = true;
        // Empty when the step is positive and start is past end, or when the step is zero or
        // negative and start is below end.
        if (this.step > 0) {
            if (start > end) {
                notEmpty = false;
            }
        } else if (start < end) {
            notEmpty = false;
        }

        this.hasNextFlag = notEmpty;
        // When empty, nextValue is set to end while the flag is false, so the first nextInt
        // throws.
        this.nextValue = this.hasNextFlag ? start : this.end;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Reaching end returns that value and clears the flag, so a further call throws
        // NoSuchElementException.
        if (value == this.end) {
            if (!this.hasNextFlag) {
                throw new NoSuchElementException();
            }

            this.hasNextFlag = false;
        } else {
            this.nextValue = this.nextValue + this.step;
        }

        return value;
    }
}
