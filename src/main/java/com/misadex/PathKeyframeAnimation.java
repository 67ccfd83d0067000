/*
 * Holds point keyframes for a path and builds a PointKeyframeAnimation from the same keyframe list
 * when asked.
 */
package com.misadex;

import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeValues<PointF, PointF> {

  public PathKeyframeAnimation(List<Keyframe2<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimatableValue() {
    return new PointKeyframeAnimation(keyframes);
  }

}
