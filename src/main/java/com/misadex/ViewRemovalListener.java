/*
 * Animation listener that removes an avatar image from its GameMatchAvatarView once the animation
 * finishes; start and repeat events do nothing.
 */
package com.misadex;

import android.view.animation.Animation;

import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.obdario.game.view.GameMatchAvatarView;

public class ViewRemovalListener implements Animation.AnimationListener {
    public final GameMatchAvatarView parentView;
    public final RoundImageView imageView;

    public ViewRemovalListener(GameMatchAvatarView parentView, RoundImageView imageView) {
        this.parentView = parentView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Removal waits for the end callback, so the image stays on screen for the whole animation,
     * and a repeating animation removes it only after its last repeat.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        parentView.removeView(imageView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
