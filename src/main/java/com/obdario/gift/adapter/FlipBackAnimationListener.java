/*
 * Final step of the banner chain: when the flip-back rotation ends, it clears the gift's playing
 * flag, removes the finished animation from the icon and runs the adapter's updateBannerAnimation
 * again for the same cell.
 */
package com.obdario.gift.adapter;

import android.view.animation.Animation;

public class FlipBackAnimationListener implements Animation.AnimationListener {
    public final FlipBackAnimatorListener flipBackAnimatorListener;

    public FlipBackAnimationListener(FlipBackAnimatorListener flipBackAnimatorListener) {
        this.flipBackAnimatorListener = flipBackAnimatorListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared first because updateBannerAnimation does nothing while the gift is marked as
        // playing.
        flipBackAnimatorListener.flipListener.gift.setPlaying(false);
        flipBackAnimatorListener.flipListener.holder.giftIcon.clearAnimation();
        GiftFlipListener flipListener = flipBackAnimatorListener.flipListener;
        flipListener.adapter.updateBannerAnimation(flipListener.holder, flipListener.gift);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
