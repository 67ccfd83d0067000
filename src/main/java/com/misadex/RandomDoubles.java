package com.misadex;

public final class RandomDoubles {
  // Joins two bit chunks as (high << 27) + low and scales the sum by 2^53.
  public static final double fromBits(int high, int low) {
    return (double) ((((long) high) << 27) + ((long) low)) / 9007199254740992L;
  }
}
