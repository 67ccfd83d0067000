/*
 * Packs a field number and wire type into one tag, and holds an empty string array.
 */
package com.misadex;

public final class WireFormat {

  /** 把field number和wire type编码为一个int. */
  public static int packTag(final int fieldNumber, final int wireType) {
    return (fieldNumber << 3) | wireType;
  }

  /** 空的数组 */
  public static final String[] EMPTY_STRING_ARRAY = new String[0];

}
