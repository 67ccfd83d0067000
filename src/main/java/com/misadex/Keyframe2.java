/*
 * One animation keyframe holding start and end values and frames. Progress positions are computed
 * by scaling frames against the CachedResource's start frame and duration. Results and typed
 * values are computed on first call and cached in fields, with sentinel values marking "not yet
 * read." The single-value constructor makes a static keyframe with no composition, covering
 * progress 0 to 1 with the same start and end value.
 */
package com.misadex;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * {@link CachedResource}中初始值和最终值之间插值的关键帧。
 */
public class Keyframe2<T> {
  @Nullable public final CachedResource composition;
  @Nullable public final T startValue;
  @Nullable public T endValue;
  @Nullable public final Interpolator interpolator;
  public final float startFrame;
  @Nullable public Float endFrame;
  
  // -3.9876458E06F and 784923401 mark a value that has not been read yet
  public float endValueFloat = -3.9876458E06F;
  public float startValueFloat = -3.9876458E06F;
  public int startValueInt = 784923401;
  public int endValueInt = 784923401;
  
  /**
   * Float.MIN_VALUE is the smallest positive float and marks progress that has not been computed
   * yet.
   */
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;
  
  public PointF startPoint = null;
  
  public PointF endPoint = null;
  
  public Keyframe2(CachedResource composition, @Nullable T startValue, @Nullable T endValue,
                   @Nullable Interpolator interpolator, float startFrame,  @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }
  
  public Keyframe2(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }
  
  public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
    // The range is half-open, so a progress equal to this keyframe's end falls to the next
    // keyframe.
    return progress >= getStartProgress() && progress < getEndProgress();
  }
  
  public float getEndProgress() {
    if (this.composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      // A null endFrame makes the keyframe run to the end, giving progress 1.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float endToStartDelta = endFrame - startFrame;
        float durationFrames = composition.getDurationFrames();
        // With a composition start of 0, a duration of 100, startFrame 20 and endFrame 50, this
        // gives 0.2 + 30/100 = 0.5.
        endProgress = startProgress + (endToStartDelta / durationFrames);
      }
    }
    return endProgress;
  }
  
  public float getEndValueFloat() {
    if (endValueFloat == -3.9876458E06F) {
      // The cast unboxes endValue, so it must be a non-null Float or this call throws.
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }
  
  public int getEndValueInt() {
    if (endValueInt == 784923401) {
      // endValue must be a non-null Integer for this unboxing cast to succeed.
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }
  
  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // For startFrame 20, a composition start of 0 and a duration of 100, this gives 0.2.
      startProgress = ((float) startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }
  
  public float getStartValueFloat() {
    if (startValueFloat == -3.9876458E06F) {
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }
  
  public int getStartValueInt() {
    if (startValueInt == 784923401) {
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }
  
  public boolean hasNoInterpolator() {
    return interpolator == null;
  }
  
  @Override
  public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
