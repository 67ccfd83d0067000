/*
 * Integer keyframe animation. getValue takes the current keyframe and its progress and
 * interpolates between that keyframe's start and end values.
 */
package com.misadex;

import java.util.List;

public class IntegerValueAnimation extends BaseGroupAdapter<Integer> {

    public IntegerValueAnimation(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    public int getValue() {
        return interpolateValue(getCurrentKeyframe(), getCurrentProgress());
    }

    public int interpolateValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        // A keyframe needs both ends; if either value is missing, IllegalStateException is thrown.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A registered value callback can override the result. If it returns null, the default
        // interpolation below is used.
        if (valueCallback != null) {
            Integer value = this.valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getKeyframeProgress(), getOverallProgress());
            if (value != null) {
                return value.intValue();
            }
        }
        // Progress is clamped to [0, 1] first, so a progress of 1.3 is treated as 1 and -0.2 as 0,
        // and the result stays between the keyframe's two values.
        return InterpolationUtils.lerp(MiscUtils.clamp(keyframeProgress, 0.0f, 1.0f), keyframe.startValue.intValue(), keyframe.endValue.intValue());
    }

    @Override
    public Integer getInterpolatedValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }
}
