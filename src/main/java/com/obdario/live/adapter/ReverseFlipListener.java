/*
 * When the banner animator set ends, turns the gift icon back from 180 to 0 over 500 ms, about the
 * same pivot the first flip used. The end of that turn goes to ReverseFlipEndListener.
 */
package com.obdario.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;

class ReverseFlipListener extends AnimatorListenerAdapter {
    final FlipEndListener flipEndListener;

    public ReverseFlipListener(FlipEndListener flipEndListener) {
        this.flipEndListener = flipEndListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Animation animation2 = new Rotate3dAnimation(180, 0, flipEndListener.pivotX, flipEndListener.pivotY, 0f, true);
        animation2.setDuration(500);
        // fillAfter holds the icon at its resting pose once the turn back is over.
        animation2.setFillAfter(true);
        animation2.setInterpolator(new AccelerateInterpolator());
        animation2.setAnimationListener(new ReverseFlipEndListener(this));
        animation2.start();
        flipEndListener.holder.giftImage.startAnimation(animation2);
    }
}
