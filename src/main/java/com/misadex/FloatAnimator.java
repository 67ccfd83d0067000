/*
 * Abstract float animator whose create factory returns a FloatAnimatorImpl running from startValue
 * to finalValue and reporting values to the OnFloatUpdateListener; callers then start, cancel,
 * query or repeat it.
 */
package com.misadex;

public abstract class FloatAnimator {
    public static final FloatAnimator create(float startValue, float finalValue, OnFloatUpdateListener updateListener) {
        return new FloatAnimatorImpl(startValue, finalValue, updateListener);
    }

    public abstract boolean isRunning();

    public abstract void cancel();

    public abstract void start();

    public abstract void setRepeatCount(int repeatCount);

    public interface OnFloatUpdateListener {
        void onFloatUpdate(float value);
    }
}
