/*
 * Divides a value by 2.5 and truncates, optionally adding baseValue: 10 gives 4, or 9 with base 5.
 */
package com.misadex;

public class ScaleHelper {
   public int baseValue;

   public ScaleHelper(int first, int baseValue, int third, int fourth) {
      this.baseValue = baseValue;
   }

   public int scaleWithBase(float value) {
      return (int)((float)this.baseValue + value / 2.5F);
   }

   public int scale(float value) {
      return (int)(value / 2.5F);
   }
}
