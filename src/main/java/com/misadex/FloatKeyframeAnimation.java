/*
 * Float keyframe animation in which getCurrentValue and getValue both go through interpolateValue.
 * interpolateValue lets a registered value callback supply the result, and otherwise passes the
 * keyframe's start and end floats and its progress to MiscUtils.lerp.
 */
package com.misadex;

import java.util.List;

public class FloatKeyframeAnimation extends BaseGroupAdapter<Float> {
    public FloatKeyframeAnimation(List<Keyframe2<Float>> keyframes) {
        super(keyframes);
    }

    public float getCurrentValue() {
        return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public float interpolateValue(Keyframe2<Float> keyframe, float keyframeProgress) {
        // Both ends are required, so a keyframe with either value missing fails here rather than
        // interpolating.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // A value callback may supply the value instead of interpolating.
        if (valueCallback != null) {
            Float value = (Float)valueCallback.resolveValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), getProgress());
            // A null from the callback falls through to interpolation, so the callback can
            // override only some frames.
            if (value != null) {
                return value;
            }
        }

        return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    @Override
    public Float getValue(Keyframe2<Float> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }
}
