/*
 * Copies each frame value of the second mask sweep in GiftFlipListener, running from -15 dp to 60
 * dp, into the mask image through setSourceTransX, moving the mask across the banner.
 */
package com.obdario.gift.adapter;

import android.animation.ValueAnimator;

public class TransXBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GiftFlipListener flipListener;

    public TransXBackUpdateListener(GiftFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        flipListener.holder.maskImage.setSourceTransX(animatedValue);
    }
}
