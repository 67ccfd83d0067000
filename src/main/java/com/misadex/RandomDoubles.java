package com.misadex;

public final class RandomDoubles {
  // Joins two bit chunks as (i << 27) + i2 and scales the sum by 2^53.
  public static final double fromBits(int i, int i2) {
    return (double) ((((long) i) << 27) + ((long) i2)) / 9007199254740992L;
  }
}
