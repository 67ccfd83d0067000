/*
 * Builds an immutable chain of nodes where each node points to the one it was created from; EMPTY
 * is the root with no parent. appendRange adds a SimpleToken and wrapRange adds a
 * BytesRangeSegment, each returning a new child. Subclasses implement writeBits.
 */
package com.misadex;

import com.google.zxing.common.BitArray;

public abstract class RangeNode {

    public static final RangeNode EMPTY = new SimpleToken(null, 0, 0);

    public final RangeNode parent;

    public RangeNode(RangeNode parent) {
        this.parent = parent;
    }

    public final RangeNode appendRange(int value, int bitCount) {
        return new SimpleToken(this, value, bitCount);
    }

    public final RangeNode wrapRange(int start, int range) {
        return new BytesRangeSegment(this, start, range);
    }

    public final RangeNode getParent() {
        return parent;
    }

    public abstract void writeBits(BitArray bits, byte[] ranges);
}
