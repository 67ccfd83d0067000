/*
 * Float keyframe container built from a single 0 value or a keyframe list; it produces a
 * FloatKeyframeAnimation over its keyframes.
 */
package com.misadex;

import java.util.List;

public class FloatValueAnimation extends BaseKeyframeValues<Float, Float> {

    public FloatValueAnimation() {
        super(0.0f);
    }

    public FloatValueAnimation(List<Keyframe2<Float>> list) {
        super(list);
    }

    @Override
    public ValueAnimation<Float, Float> createAnimatableValue() {
        return new FloatKeyframeAnimation(this.keyframes);
    }
}
