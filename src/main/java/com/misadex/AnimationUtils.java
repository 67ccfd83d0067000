package com.misadex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Small view animations of the app's own. */
public class AnimationUtils {

    /**
     * Lets the view float: it moves up and down by offset px (a negative offset starts upwards),
     * back and forth until its animation is cleared.
     */
    public static void startFloatAnimation(View view, int offset) {
        // Moves from the current place to offset px and back. Each leg takes 800 ms, so a round
        // trip takes 1600 ms, repeating until clearAnimation.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, offset);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
