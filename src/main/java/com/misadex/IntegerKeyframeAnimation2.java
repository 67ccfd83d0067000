/*
 * Keyframe holder for integer values whose animation is an IntegerValueAnimation built over the
 * same keyframes.
 */
package com.misadex;

import java.util.List;

public class IntegerKeyframeAnimation2 extends BaseKeyframeValues<Integer, Integer> {

  public IntegerKeyframeAnimation2(List<Keyframe2<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public ValueAnimation<Integer, Integer> createKeyframeValue() {
    return new IntegerValueAnimation(keyframes);
  }
}
