/*
 * A mutable pair of ints with equality and hashing by value.
 */
package com.misadex;

/**
 * 包含一对int
 */
public final class IntPair {
    public int first;
    public int second;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || IntPair.class != o.getClass()) return false;
        IntPair that = (IntPair) o;
        if (first != that.first) return false;
        return second == that.second;
    }

    @Override
    public int hashCode() {
        // Mixes both fields, so (1, 2) hashes to 31 * 1 + 2 = 33.
        return 31 * first + second;
    }

}
