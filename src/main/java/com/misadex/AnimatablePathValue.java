/*
 * Holds AnimatedValue keyframes and, when asked for an animation, wraps those same keyframes in a
 * PathValueAnimation.
 */
package com.misadex;

import java.util.List;

public class AnimatablePathValue extends BaseKeyframeValues<AnimatedValue, AnimatedValue> {

  public AnimatablePathValue(List<Keyframe2<AnimatedValue>> keyFrames) {
    super(keyFrames);
  }

  @Override public ValueAnimation<AnimatedValue, AnimatedValue> createAnimation() {
    return new PathValueAnimation(keyframes);
  }
}
