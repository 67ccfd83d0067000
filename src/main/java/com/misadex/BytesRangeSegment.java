/*
 * Writes the slice buffer[start .. start+length-1] into a zxing BitArray as 8-bit values, with
 * 5-bit header fields placed before certain bytes.
 */
package com.misadex;

import com.google.zxing.common.BitArray;

/**
 * Byte Range segment
 */
public final class BytesRangeSegment extends Segment {
    public final short start;

    public final short length;

    public BytesRangeSegment(Segment parent, int start, int length) {
        super(parent);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public void encode(BitArray bitArray, byte[] buffer) {
        // Header layout: for up to 31 bytes, 31 then the length in 5 bits, before byte 0. For 32
        // to 62 bytes there are two headers: 31/31 before byte 0 and 31/(length-31) before byte
        // 31, so length 40 gives 31/31 and then 31/9. Above 62 bytes there is a single header, 31
        // then length-31 in 16 bits.
        for (int i = 0; i < length; i++) {
            if (i == 0 || (i == 31 && length <= 62)) {
                bitArray.appendBits(31, 5);
                if (length > 62) {
                    bitArray.appendBits(length - 31, 16);
                } else {
                    if (i == 0) {
                        bitArray.appendBits(Math.min(length, 31), 5);
                    } else {
                        bitArray.appendBits(length - 31, 5);
                    }
                }
            }

            bitArray.appendBits(buffer[start+i], 8);
        }
    }

    @Override
    public String toString() {
        return "<" + start + "::" + (start + length - 1) + '>';
    }
}
