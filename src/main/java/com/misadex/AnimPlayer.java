/*
 * play picks the path by the resource type name: an "anim" resource goes to playAnimation, which
 * ties onStart and onEnd to the animation's listener; any other type goes to playFrameAnimation,
 * which sets the drawable, runs onStart at once and posts onEnd on the shared main-thread handler.
 * startAnimation forwards straight to playAnimation.
 */
package com.misadex;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Plays a one-shot animation on a view and says when it starts and ends. The resource is either
 * a view animation (res/anim) or a frame animation drawable (an animation-list); the end is told
 * when the last frame has had its time. A frame animation that repeats never ends.
 */
public final class AnimPlayer {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void play(int resId, View view, Runnable onStart, Runnable onEnd) {
        if (view == null) return;
        // getResourceTypeName throws Resources.NotFoundException for an unknown id; any type other
        // than "anim", such as "drawable", is treated as frames.
        String type = view.getResources().getResourceTypeName(resId);
        if ("anim".equals(type)) {
            playAnimation(resId, view, onStart, onEnd);
        } else {
            playFrameAnimation(resId, view, onStart, onEnd);
        }
    }

    public static void play(int resId, View view, Runnable onEnd) {
        play(resId, view, null, onEnd);
    }

    public static void startAnimation(int animRes, View view, Runnable onStart, Runnable onEnd) {
        playAnimation(animRes, view, onStart, onEnd);
    }

    public static void playAnimation(int animRes, View view, final Runnable onStart, final Runnable onEnd) {
        if (view == null) return;
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (onStart != null) onStart.run();
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (onEnd != null) onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    public static void playFrameAnimation(int drawableRes, View view, Runnable onStart, Runnable onEnd) {
        if (view == null) return;
        Drawable drawable;
        // An ImageView takes the resource as its image and other views as background; the drawable
        // is then read back from the view.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
            drawable = ((ImageView) view).getDrawable();
        } else {
            view.setBackgroundResource(drawableRes);
            drawable = view.getBackground();
        }
        if (onStart != null) onStart.run();
        if (!(drawable instanceof AnimationDrawable)) {
            // A plain image has no frames, so onEnd is posted to run later on the main thread,
            // after onStart.
            if (onEnd != null) handler.post(onEnd);
            return;
        }
        AnimationDrawable frames = (AnimationDrawable) drawable;
        // start does nothing on a running drawable, so stopping first makes it restart from frame
        // one.
        frames.stop();
        frames.start();
        if (onEnd != null && frames.isOneShot()) {
            long total = 0;
            // The end delay is the sum of frame durations, e.g. 10 frames of 50 ms post onEnd
            // after 500 ms.
            for (int i = 0; i < frames.getNumberOfFrames(); i++) {
                total += frames.getDuration(i);
            }
            handler.postDelayed(onEnd, total);
        }
    }
}
