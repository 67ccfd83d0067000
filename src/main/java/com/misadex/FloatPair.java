/*
 * Immutable holder of two floats, read through getFirst and getSecond.
 */
package com.misadex;

public final class FloatPair {
   public final float first;
   public final float second;

   public FloatPair(float first, float second, float third) {
      this.first = first;
      this.second = second;
   }

   public final float getFirst() {
      return this.first;
   }

   public final float getSecond() {
      return this.second;
   }
}
