package com.misadex;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Value callback; by default it returns the value given to the constructor.
 */
public class ValueCallback3<T> {
    /**
     * One FrameInfo is reused and overwritten by every getValueAt call, so a reference kept after
     * getValue will show later frames.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected final FrameInfo<T> interpolator = new FrameInfo<>();

    @Nullable
    private T value = null;

    public ValueCallback3(@Nullable T value) {
        this.value = value;
    }

    /**
     * Override this to return whatever object you want for the given {@link FrameInfo}.
     */
    @Nullable
    public T getValue(FrameInfo<T> frameInfo) {
        // Ignores the frame and returns the constructor value, which may be null.
        return value;
    }

    /**
     * Internal use only.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setValueCallback(@Nullable ValueAnimation<?, ?> valueAnimation) {
    }

    /**
     * Fills the frame info with the given values and returns {@link #getValue(FrameInfo)} for it.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueAt(float startFrame, float endFrame,
                       T startValue, T endValue,
                       float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        // The fields are set before getValue so that overrides see the current keyframe range,
        // values and progress.
        interpolator.set(
                startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress
        );
        return getValue(interpolator);
    }
}
