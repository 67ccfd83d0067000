package com.misadex;

import android.animation.ValueAnimator;

/**
 * A FloatAnimator backed by a platform ValueAnimator from startValue to finalValue. Each frame's
 * value goes to the update listener.
 */
public class FloatAnimatorImpl extends FloatAnimator {
    private final ValueAnimator animator;

    public FloatAnimatorImpl(float startValue, float finalValue, final OnFloatUpdateListener updateListener) {
        animator = ValueAnimator.ofFloat(startValue, finalValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a null listener the animation still runs; its values are just not reported.
                if (updateListener != null) {
                    // The cast holds because ofFloat animates Float values.
                    updateListener.onFloatUpdate((Float) animation.getAnimatedValue());
                }
            }
        });
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        // The count is passed through: 0 plays once, and ValueAnimator.INFINITE (-1) repeats until
        // cancel.
        animator.setRepeatCount(repeatCount);
    }
}
