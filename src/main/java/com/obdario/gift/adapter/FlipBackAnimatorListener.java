/*
 * Runs when GiftFlipListener's banner AnimatorSet ends. It rotates the gift icon back with a 500
 * ms Rotate3dAnimation given 180 then 0, the reverse of runFlipIn's arguments, about the same
 * centre kept on the GiftFlipListener.
 */
package com.obdario.gift.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;

public class FlipBackAnimatorListener extends AnimatorListenerAdapter {
    public final GiftFlipListener flipListener;

    public FlipBackAnimatorListener(GiftFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        final Rotate3dAnimation rotation = new Rotate3dAnimation(180f, 0f, flipListener.centerX, flipListener.centerY, 0f, true);
        rotation.setDuration(500);
        // Fill after keeps the final rotation on the icon until FlipBackAnimationListener clears
        // it.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipBackAnimationListener(this));
        rotation.start();
        flipListener.holder.giftIcon.startAnimation(rotation);
    }
}
