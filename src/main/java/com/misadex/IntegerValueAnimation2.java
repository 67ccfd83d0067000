/*
 * Keyframe holder for Integer values. createAnimation builds an IntegerKeyframeAnimation over the
 * same keyframe list.
 */
package com.misadex;

import java.util.List;

public class IntegerValueAnimation2 extends BaseKeyframeValues<Integer, Integer> {
    public IntegerValueAnimation2(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public ValueAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
