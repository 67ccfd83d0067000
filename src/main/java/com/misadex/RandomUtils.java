package com.misadex;

import kotlin.random.Random;

/**
 * The shared random source, and the bit helper of the Random adapters.
 */
public final class RandomUtils {

    public static final Random generator = Random.Default;

    private RandomUtils() {
    }

    /**
     * The upper bitCount bits of value, shifted down; 0 when bitCount is 0.
     */
    public static int takeUpperBits(int value, int bitCount) {
        // (-bitCount) >> 31 is all ones for bitCount 1..32 and 0 for bitCount 0. It masks away the
        // shift by 32, which Java treats as a shift by 0. Example: value 0xF0000000 with bitCount
        // 4 gives 15.
        return (value >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }
}
