/*
 * Draws four equal circles stacked at the center and pulses them outward like radar rings.
 * buildCircles replaces the circle views and calls startPulseAnimations, which posts each circle's
 * pulse with a 500 ms stagger. Each pulse scales a circle from 1 to maxScale while fading it out
 * over 2000 ms and repeats forever, so a new ring leaves the center every 500 ms. Started sets and
 * pending starters are tracked so stopPulseAnimations can cancel both, and the pulsing flag lets a
 * reattached view restart them.
 */
package com.obdario.game.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.DensityUtils;

public class GameMatchRadarView extends RelativeLayout {

    public View[] circles = new View[4];
    public float circleSize;
    public float maxScale;

    /**
     * These arrays are sized from circles, which is initialized first, so each circle index has
     * one slot for its running set and one for its pending starter.
     */
    private final AnimatorSet[] pulseSets = new AnimatorSet[circles.length];
    private final Runnable[] pulseStarters = new Runnable[circles.length];
    private boolean pulsing;

    public GameMatchRadarView(Context context) {
        this(context, null);
    }
    public GameMatchRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameMatchRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleSize = DensityUtils.dpToPx(context, 100);
        // Sets how far a ring grows so that its width reaches the screen width less 10 dp; at 1080
        // px and density 3 that is (1080 - 30) / 300 = 3.5.
        maxScale = (ApplicationBase.screenWidth - DensityUtils.dpToPx(context, 10)) / circleSize;

    }

    public void buildCircles() {
        // Stopping before removeAllViews lets pending starters be removed from the old circle
        // views while the array still holds them.
        stopPulseAnimations();
        removeAllViews();
        for(int i=0;i<circles.length;i++) {
            ImageView imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)circleSize, (int)circleSize);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.game_match_radar_circle);
            addView(imageView);
            circles[i] = imageView;
        }

        startPulseAnimations();
    }

    public final void startPulseAnimations() {
        stopPulseAnimations();
        pulsing = true;
        for(int i=0;i<circles.length;i++) {
            if (circles[i] == null)
                continue;
            final int circleIndex = i;
            pulseStarters[i] = () -> {
                // The starter reads circles[circleIndex] when it runs, not when it is built.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(circles[circleIndex], "scaleX", 1f, maxScale);
                scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(circles[circleIndex], "scaleY", 1f, maxScale);
                scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(circles[circleIndex], "alpha", 1f, 0f);
                alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(2000);
                set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
                set.start();
                pulseSets[circleIndex] = set;
            };
            // A delay of i * 500 starts the circles at 0, 500, 1000 and 1500 ms, each a quarter of
            // the 2000 ms cycle apart.
            circles[i].postDelayed(pulseStarters[i], i * 500);
        }
    }

    private void stopPulseAnimations() {
        for (int i = 0; i < pulseSets.length; i++) {
            if (pulseStarters[i] != null && circles[i] != null)
                circles[i].removeCallbacks(pulseStarters[i]);
            pulseStarters[i] = null;
            if (pulseSets[i] != null) {
                pulseSets[i].cancel();
                pulseSets[i] = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // pulsing stays true after detach, so reattaching restarts the pulses that
        // onDetachedFromWindow cancelled.
        if (pulsing)
            startPulseAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulseAnimations();
        super.onDetachedFromWindow();
    }
}
