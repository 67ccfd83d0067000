package com.misadex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Small property animations used by gift and profile views.
 */
public final class AnimUtils {

    /** Floats the view up and down by offset pixels, forever; returns the running animator. */
    public static ObjectAnimator startFloatAnimation(View view, float offset) {
        // The path 0 → -offset → 0 ends where it starts, so each 1500 ms repeat joins smoothly. It
        // runs until the caller cancels the returned animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -offset, 0f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    /** Turns the view from one angle to another over duration ms, after startDelay ms. */
    public static ObjectAnimator startRotate(View view, long duration, long startDelay, float from, float to) {
        // Linear, so the speed is constant: 0 to 360 over 1000 ms is 0.36 degrees per ms, and
        // chained turns do not ease at the joins.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    /**
     * Scales the view through the given factors over duration ms; repeatCount more times, and
     * reversed on each repeat when reverse is set.
     */
    public static Animator playScaleAnimation(View view, long duration, int repeatCount, boolean reverse,
                                              TimeInterpolator interpolator, float... scales) {
        // The same factors drive X and Y, so the aspect ratio is kept. repeatCount 1 with reverse
        // plays forward then back, taking 2 × duration.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scales),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scales));
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(reverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        // With null, the animator's default interpolator stays.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
        return animator;
    }
}
