/*
 * Computes with unsigned int and long arithmetic the last value a progression reaches from start
 * toward end by a given step, so a loop can stop exactly on it. The difference helpers give (a -
 * b) mod c using unsigned remainders and wrap-around subtraction.
 */
package com.misadex;

import kotlin.UInt;
import kotlin.ULong;

public final class UProgressionUtilKt {
    public static final int intDifferenceModulo(int a, int b, int c) {
        int ac = UnsignedMath.uintRemainder(a, c);
        int bc = UnsignedMath.uintRemainder(b, c);
        if (UnsignedMath.uintCompare(ac, bc) >= 0) {
            return UInt.constructor_impl(ac - bc);
        }
        // When a mod c is the smaller, the subtraction wraps and adding c brings it back into
        // range: a=1, b=5, c=3 gives 1 and 2, 1-2 wraps, and adding 3 yields 2.
        return UInt.constructor_impl(UInt.constructor_impl(ac - bc) + c);
    }

    public static final long longDifferenceModulo(long a, long b, long c) {
        long ac = UnsignedMath.ulongRemainder(a, c);
        long bc = UnsignedMath.ulongRemainder(b, c);
        if (UnsignedMath.ulongCompare(ac, bc) >= 0) {
            return ULong.constructor_impl(ac - bc);
        }
        // Same wrap-and-add step as the int version, over 64 bits.
        return ULong.constructor_impl(ULong.constructor_impl(ac - bc) + c);
    }

    public static final long longProgressionLastElement(long start, long end, long step) {
        if (step <= 0) {
            if (step < 0) {
                if (UnsignedMath.ulongCompare(start, end) > 0) {
                    long diff = longDifferenceModulo(start, end, ULong.constructor_impl(-step));
                    end = ULong.constructor_impl(end + diff);
                }
            } else {
                throw new IllegalArgumentException("Step is zero.");
            }
        } else if (UnsignedMath.ulongCompare(start, end) < 0) {
            // Same trace as the int version below, with unsigned long arithmetic.
            long diff2 = longDifferenceModulo(end, start, ULong.constructor_impl(step));
            end = ULong.constructor_impl(end - diff2);
        }
        return end;
    }

    public static final int intProgressionLastElement(int start, int end, int step) {
        if (step <= 0) {
            if (step < 0) {
                if (UnsignedMath.uintCompare(start, end) > 0) {
                    // Example: start 10, end 0, step -3 gives (10-0) mod 3 = 1, so the last
                    // element is 0+1 = 1 (10, 7, 4, 1).
                    int diff = intDifferenceModulo(start, end, UInt.constructor_impl(-step));
                    end = UInt.constructor_impl(end + diff);
                }
            } else {
                // A zero step throws; when start is already past end in the step's direction, end
                // is returned unchanged.
                throw new IllegalArgumentException("Step is zero.");
            }
        } else if (UnsignedMath.uintCompare(start, end) < 0) {
            // Example: start 0, end 10, step 3 gives (10-0) mod 3 = 1, so the last element is 9
            // (0, 3, 6, 9).
            int diff2 = intDifferenceModulo(end, start, UInt.constructor_impl(step));
            end = UInt.constructor_impl(end - diff2);
        }
        return end;
    }
}
