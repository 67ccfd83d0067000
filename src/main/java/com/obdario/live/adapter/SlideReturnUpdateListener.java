/*
 * Moves the mask for the second sweep: each animated value from -15 dp to 60 dp becomes the mask's
 * source X offset.
 */
package com.obdario.live.adapter;

import android.animation.ValueAnimator;

class SlideReturnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FlipEndListener flipEndListener;

    SlideReturnUpdateListener(FlipEndListener flipEndListener) {
        this.flipEndListener = flipEndListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        flipEndListener.holder.maskImage.setSourceTransX((Float) animation.getAnimatedValue());
    }
}
