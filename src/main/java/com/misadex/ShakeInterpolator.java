/*
 * Interpolator that oscillates during the first part of an animation and then rests at 0.
 */
package com.misadex;

import android.view.animation.Interpolator;

public class ShakeInterpolator implements Interpolator {
   public final float cycles;
   public final float ratio;

   public ShakeInterpolator(float offWeight, float onWeight, float cycles) {
      this.ratio = offWeight / (onWeight + offWeight);
      this.cycles = cycles;
   }

   @Override
   public float getInterpolation(float input) {
      // Runs cycles full sine periods across input 0 to ratio, then returns 0; e.g. off 1, on 3
      // and cycles 2 give a ratio of 0.25, so input 0.03125 yields sin(π/2) = 1 and input 0.5
      // yields 0.
      return input <= this.ratio ? (float)Math.sin(input / this.ratio * 2.0F * this.cycles * Math.PI) : 0.0F;
   }
}
