/*
 * Moves the mask for the first sweep, copying each animated value from -15 dp to 60 dp into the
 * mask's source X offset.
 */
package com.obdario.live.adapter;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FlipEndListener flipEndListener;

    SlideUpdateListener(FlipEndListener flipEndListener) {
        this.flipEndListener = flipEndListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        flipEndListener.holder.maskImage.setSourceTransX((Float) animation.getAnimatedValue());
    }
}
