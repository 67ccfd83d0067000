/*
 * Holds a value and a bit count narrowed to shorts and appends them to a BitArray, ignoring the
 * text argument.
 */
package com.misadex;

import com.google.zxing.common.BitArray;

/**
 * 一个token，包含一个value和它的位数
 */
public final class SimpleToken extends RangeNode {

  public final short value;
  public final short bitCount;

  public SimpleToken(RangeNode parent, int value, int bitCount) {
    super(parent);

    this.value = (short) value;
    this.bitCount = (short) bitCount;
  }

  @Override
  public void writeBits(BitArray bitArray, byte[] text) {
    bitArray.appendBits(value, bitCount);
  }

  @Override
  public String toString() {
    // Value 5 with bitCount 4 gives (5 & 15) | 16 = 10101; dropping the leading guard bit prints
    // <0101> and keeps the leading zeros.
    return '<' + Integer.toBinaryString((value & ((1 << bitCount) - 1)) | (1 << bitCount))
        .substring(1) + '>';
  }

}
