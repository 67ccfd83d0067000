/*
 * Interpolates integer values between keyframes, letting an optional value callback override the
 * result before falling back to a linear blend of the keyframe's start and end values.
 */
package com.misadex;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseGroupAdapter<Integer> {
    public IntegerKeyframeAnimation(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    public int getCurrentValue() {
        return getValue(getCurrentKeyframe(), getCurrentProgress());
    }

    public int getValue(Keyframe2<Integer> keyframe, float progress) {
        // Both ends are required even when a callback is set, because the callback receives them.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback3<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, progress, getLinearCurrentKeyframeProgress(), getOverallProgress());
            // A null from the callback means no override, so the linear blend is used instead; for
            // example start 10 and end 20 at progress 0.5 give 15.
            if (value != null) {
                return value;
            }
        }
        return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), progress);
    }

    @Override
    public Integer interpolate(Keyframe2<Integer> keyframe, float keyframeProgress) {
        return getValue(keyframe, keyframeProgress);
    }
}
