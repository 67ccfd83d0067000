/*
 * Produces point values for a keyframe animation built on BaseGroupAdapter. For a keyframe and its
 * local progress, it first asks valueCallback when one is set. Otherwise it blends start and end
 * separately on x and y through MiscUtils.lerpFloat. The result is written into the one tempValue
 * instance, so each call overwrites the point returned by the previous call.
 */
package com.misadex;

import java.util.List;

public class PointKeyframeAnimation extends BaseGroupAdapter<FloatPoint2> {
    public final FloatPoint2 tempValue;

    public PointKeyframeAnimation(List<Keyframe2<FloatPoint2>> keyframes) {
        super(keyframes);
        this.tempValue = new FloatPoint2();
    }

    @Override
    public FloatPoint2 getValue(Keyframe2<FloatPoint2> keyframe, float keyframeProgress) {
        // Both ends are required; a keyframe missing either one throws IllegalStateException.
        if (keyframe.startValue != null && keyframe.endValue != null) {
            FloatPoint2 startPoint = (FloatPoint2)keyframe.startValue;
            FloatPoint2 endPoint = (FloatPoint2)keyframe.endValue;
            if (this.valueCallback != null) {
                FloatPoint2 value = (FloatPoint2)this.valueCallback.getValueAt(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, keyframeProgress, this.getInterpolatedProgress(), this.getProgress());
                // A null from the callback is not used as a value; it falls through to the
                // built-in blend.
                if (value != null) {
                    return value;
                }
            }

            // The same object is reused for every frame, so callers must copy the point if they
            // need it after the next call.
            this.tempValue.setXY(MiscUtils.lerpFloat(startPoint.getX(), endPoint.getX(), keyframeProgress), MiscUtils.lerpFloat(startPoint.getY(), endPoint.getY(), keyframeProgress));
            return this.tempValue;
        } else {
            throw new IllegalStateException("Missing values for keyframe.");
        }
    }
}
