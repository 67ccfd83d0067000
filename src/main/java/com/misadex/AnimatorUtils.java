/*
 * Static helpers that build property animators for views. playInSequence chains two animators in
 * an AnimatorSet without starting it, and createBounceScale returns an unstarted bouncing scale
 * animator. startFloatAnimator starts an endless vertical float itself. The caller owns each
 * returned animator and must start or cancel it.
 */
package com.misadex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class AnimatorUtils {
    public static AnimatorSet playInSequence(ValueAnimator animator, ValueAnimator animator2) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The set runs animator to its end and only then animator2; nothing plays until the caller
        // starts the returned set.
        animatorSet.play(animator).before(animator2);
        return animatorSet;
    }

    public static ObjectAnimator createBounceScale(final View view, float fromScale) {
        // The scale runs from fromScale to 1 over 100 ms. The update listener below writes each
        // value to both axes, so the view scales evenly and ends at its natural size.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "Jordan", fromScale, 1f).setDuration(100L);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        return objectAnimator;
    }

    /**
     * Floats the view up by distance px and back, each cycle taking duration ms, until cancelled;
     * a cancel puts the view back in place. Started before it is returned.
     */
    public static ObjectAnimator startFloatAnimator(final View view, int distance, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -distance, 0f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setTranslationY(0f);
            }
        });
        animator.start();
        return animator;
    }
}
