/*
 * Static helpers that start view animations. rotateRepeat and scaleRepeat each play one
 * ValueAnimator pass, and its end listener starts a new pass with repeat lowered by one through
 * the Array wrappers. The view's tag is checked on every frame and at every end, so setting it to
 * null or a negative number stops the chain. pulseScale and the bounce methods instead start an
 * infinitely repeating animator and return it for the caller to cancel.
 */
package com.misadex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.ThumbnailGiftConfig;

/**
 * 动画处理工具类
 *
 */
public class AnimationHelper {

    /**
     * 对View做重复循环旋转动画
     *
     * @param imageView
     * @param duration  动画时长
     * @param repeat    重复次数
     * @param values
     */
    public static void rotateRepeatArray(final View imageView, final long duration, final int repeat, final float[] values) {
        // Also the re-entry point of the chain: each finished pass of rotateRepeat calls back here
        // with repeat lowered by one.
        rotateRepeat(imageView, duration, repeat, values);
    }


    public static void scaleRepeatArray(final View imageView, final long duration, final int repeat, boolean gone, final TimeInterpolator interpolator, float[] values) {
        // Same role for scaleRepeat, whose end listener calls this to start the next pass.
        scaleRepeat(imageView, duration, repeat, gone, interpolator, values);
    }


    public static void rotateRepeat(final View view, final long duration, final int repeat, final float... values) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation1) {
                AppLogs.e("Anim_", "onAnimationUpdate");
                // Stop test on each frame: a null or negative tag, or no passes left, resets
                // rotation to 0 and cancels. The tag must be null or an Integer, or the cast
                // throws. With repeat 2, the passes at 2 and 1 play fully and the pass started at
                // 0 is cancelled on its first frame, so two full passes play.
                if (view.getTag() == null || ((Integer) view.getTag()) < 0 || repeat <= 0) {
                    view.setRotation(0F);
                    valueAnimator.cancel();
                    return;
                }
                view.setRotation((float) animation1.getAnimatedValue());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // cancel also reaches onAnimationEnd, so the same test here keeps a stopped chain
                // from starting again.
                if (view.getTag() == null || ((Integer) view.getTag()) < 0 || repeat <= 0) {
                    view.setRotation(0F);
                    return;
                }
                // A new animator per pass lets the tag and counter be checked again before each
                // pass.
                rotateRepeatArray(view, duration, repeat - 1, values);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setTarget(view);
        valueAnimator.start();
    }

    public static void rotateRepeatVarargs(final View view, final long duration, final int repeat, final float... values) {

        rotateRepeat(view, duration, repeat, values);
    }


    public static void scaleRepeat(final View view, final long duration, final int repeat, final boolean gone, final TimeInterpolator interpolator, final float... values) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This frame test uses repeat < 0, so a pass started with repeat 0 still plays
                // fully: repeat 2 gives passes at 2, 1 and 0, three in all. A tag stop resets the
                // scale to 1.
                if (view.getTag() == null || ((Integer) view.getTag()) < 0 || repeat < 0) {
                    valueAnimator.cancel();
                    view.setScaleX(1);
                    view.setScaleY(1);
                    return;
                }
                view.setScaleX((float) animation.getAnimatedValue());
                view.setScaleY((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the last pass, or a tag stop, the scale returns to 1 only when gone is
                // true; otherwise the view keeps the scale of the final value.
                if (view.getTag() == null || ((Integer) view.getTag()) < 0 || repeat <= 0) {
                    if (gone) {
                        view.setScaleX(1);
                        view.setScaleY(1);
                    }
                    return;
                }
                scaleRepeatArray(view, duration, repeat - 1, gone, interpolator, values);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setTarget(view);
        valueAnimator.start();
    }

    /**
     * 心跳
     * @param v
     */
    public static ObjectAnimator pulseScale(final View v, float scale, long duration) {
        // Each axis goes 1, scale, 1 within one duration; the path is symmetric, so REVERSE mode
        // looks the same as restarting.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, scale, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, scale, 1);
        ObjectAnimator bouncer = ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY);
        bouncer.setDuration(duration);
        bouncer.setInterpolator(new LinearInterpolator());
        // Runs until the returned animator is cancelled, and the view keeps whatever scale it had
        // at that moment.
        bouncer.setRepeatCount(ObjectAnimator.INFINITE);
        bouncer.setRepeatMode(ObjectAnimator.REVERSE);
        bouncer.start();
        return bouncer;
    }

    public static void scaleRepeatVarargs(final View view, final long duration, final int repeat, boolean gone, final TimeInterpolator interpolator, final float... values) {
        scaleRepeat(view, duration, repeat, gone, interpolator, values);
    }

    /**
     * 按钮背后背景闪动动画
     *
     */
    public static AnimatorSet shimmerBackground(final View v){
        // A null view yields null, so callers must check before using the set.
        if (v == null) {
            return null;
        }
        /****************** 效果一: 按钮背后背景闪动动画 start **********************/
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ChatConstants.ROUND_RADIUS);
        drawable.setColor(0x4D000000);
        // The view's previous background is replaced and not restored afterwards.
        v.setBackground(drawable);
        // An 80 ms shift from the first color to the second; both animators write into the same
        // drawable.
        ValueAnimator valueAnimator1 = ValueAnimator.ofObject(new ArgbEvaluator(), 0x4D000000, 0xCCFF1556);
        valueAnimator1.setDuration(80);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawable.setColor((Integer) animation.getAnimatedValue());
            }
        });


        ValueAnimator valueAnimator2 = ValueAnimator.ofObject(new ArgbEvaluator(), 0xCCFF1556, 0x4D000000);
        valueAnimator2.setDuration(500);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawable.setColor((Integer) animation.getAnimatedValue());
            }
        });
        AnimatorSet set1 = new AnimatorSet();
        // after(1420) adds a delay that starts together with valueAnimator1, and valueAnimator2
        // waits for both, so it begins at max(1420, 80) = 1420 ms. The color shifts in the first
        // 80 ms, holds, then fades back over 500 ms, ending near 1920 ms. The set plays once.
        set1.play(valueAnimator2).after(1420).after(valueAnimator1);
        set1.start();
        return set1;
        /****************** 效果一: 按钮背后背景闪动动画 end **********************/
    }

    public static ObjectAnimator bounceTranslateY(final View view, float y){
        // Moves from rest to y and back, easing at both ends; one leg takes 600 ms, so a round
        // trip takes 1200 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, y);
        mAnimator.setDuration(600);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
        return mAnimator;
    }

    public static ObjectAnimator bounceTranslateYDuration(final View view, float y, long duration){
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, y);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
        return mAnimator;
    }

    public static ThumbnailGiftConfig getThumbnailGiftConfig(String key) {
        return null;
    }

    public static void showThumbnail(ImageView view, String id, ThumbnailGiftConfig config) {
    }

}
