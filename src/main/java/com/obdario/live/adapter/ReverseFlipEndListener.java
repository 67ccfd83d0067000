/*
 * Ends a gift's banner show after the icon has flipped back. It clears the gift's playing flag and
 * restarts the pulse if the cell is selected.
 */
package com.obdario.live.adapter;

import android.view.animation.Animation;

class ReverseFlipEndListener implements Animation.AnimationListener {
    final ReverseFlipListener reverseFlipListener;

    ReverseFlipEndListener(ReverseFlipListener reverseFlipListener) {
        this.reverseFlipListener = reverseFlipListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the flag lets a later bind reset the banner and mask again.
        reverseFlipListener.flipEndListener.gift.setPlaying(false);
        reverseFlipListener
                .flipEndListener.adapter
                .playAnimationIfSelected(reverseFlipListener.flipEndListener.holder);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing to do
    }
}
