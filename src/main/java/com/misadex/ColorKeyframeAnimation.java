/*
 * Keyframe holder for color values whose createAnimation builds a new ValueAnimation over the same
 * keyframe list on every call.
 */
package com.misadex;

import java.util.List;

public class ColorKeyframeAnimation extends BaseKeyframeValues<ColorValue, ColorValue> {

    public ColorKeyframeAnimation(List<Keyframe2<ColorValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimationBase<ColorValue, ColorValue> createAnimation() {
        return new ValueAnimation(keyframes);
    }
}
