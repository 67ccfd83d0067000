/*
 * Animatable point value over a keyframe list that chooses its animation type by the first
 * keyframe.
 */
package com.misadex;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeList implements AnimatableValue<PointF, PointF> {
    public final List<Keyframe2<PointF>> keyframes;

    public PointKeyframeList(List<Keyframe2<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public ValueAnimation<PointF, PointF> getAnimation() {
        // The list must not be empty, since get(0) throws otherwise.
        if (keyframes.get(0).hasNoInterpolator()) {
            return new PointKeyframeAnimation(keyframes);
        }
        return new PathPointAnimator(keyframes);
    }

    @Override
    public boolean isStatic() {
        // Static only when there is exactly one keyframe and it has no interpolator.
        return keyframes.size() == 1 && keyframes.get(0).hasNoInterpolator();
    }
}
