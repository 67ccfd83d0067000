/*
 * Holds separate x and y float animatables for a position and builds a new SplitPositionAnimation
 * from them on each request; it has no combined keyframes, so getKeyframes throws.
 */
package com.misadex;

import android.graphics.PointF;

import java.util.List;

/**
 * Object model representation for a path split across x and y.
 */
public class SplitPathValue implements AnimatableValue<PointF, PointF> {
  public final FloatValueAnimation xAnimatable;
  public final FloatValueAnimation yAnimatable;

  public SplitPathValue(FloatValueAnimation xAnimatable, FloatValueAnimation yAnimatable) {
    this.xAnimatable = xAnimatable;
    this.yAnimatable = yAnimatable;
  }

  @Override public ValueAnimation<PointF, PointF> getAnimation() {
    return new SplitPositionAnimation(xAnimatable.createAnimatableValue(),
        yAnimatable.createAnimatableValue());
  }

  @Override public List<Keyframe2<PointF>> getKeyframes() {
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    // Static only when both axes are static.
    return xAnimatable.isStatic() && yAnimatable.isStatic();
  }
}
