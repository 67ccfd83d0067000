/*
 * An ImageView that keeps an AnimatorSet supplied through setAnimatorSet and cancels it in
 * onDetachedFromWindow, so the animation stops driving the view once it has left the window.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * 礼物ImageView
 */

public class GiftImageView extends ImageView {

    public AnimatorSet animatorSet;

    public GiftImageView(Context context) {
        super(context);
    }

    public GiftImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When no set was attached, detaching does nothing extra.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }
}
