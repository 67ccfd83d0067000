/*
 * Drives x and y float animations from one shared progress and exposes them as one reused PointF,
 * notifying its own listeners on each update.
 */
package com.misadex;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Combines separate x and y animations into a single point animation.
 */
public class SplitPositionAnimation extends ValueAnimation<PointF, PointF> {

    public final ValueAnimation<Float, Float> xAnimation;
    public final ValueAnimation<Float, Float> yAnimation;
    public final PointF point = new PointF();

    public SplitPositionAnimation(ValueAnimation<Float, Float> xAnimation, ValueAnimation<Float, Float> yAnimation) {
        // No keyframes of its own; the value comes only from the two child animations.
        super(Collections.<Keyframe2<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Fills point from the children's current values so getValue is valid before any later
        // progress change.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getValue(), yAnimation.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        // Always the same PointF object; callers that keep it will see later updates.
        return computeValue(null, 0f);
    }

    @Override
    public PointF computeValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
        return point;
    }
}
