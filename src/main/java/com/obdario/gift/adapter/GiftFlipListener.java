/*
 * Runs when the icon's flip-in rotation ends and plays the banner. It shows the mask, then starts
 * one AnimatorSet that grows and fades in the banner, sweeps the mask across it twice, and shrinks
 * and fades it out. Its fields carry the adapter, holder, flip centre and gift to every later
 * listener in the chain, so they all act on the same cell.
 */
package com.obdario.gift.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.misadex.DeviceUtils2;

public class GiftFlipListener implements Animation.AnimationListener {
    public final GiftCommonItemAdapter adapter;
    public final GiftCommonItemAdapter.ViewHolder holder;
    public final float centerX;
    public final float centerY;
    public final Gift gift;

    public GiftFlipListener(GiftCommonItemAdapter adapter, GiftCommonItemAdapter.ViewHolder holder, float centerX, float centerY, Gift gift) {
        this.adapter = adapter;
        this.holder = holder;
        this.centerX = centerX;
        this.centerY = centerY;
        this.gift = gift;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.maskImage.setVisibility(View.VISIBLE);
        // Places the mask at the -15 dp offset where both sweeps begin, so nothing jumps when the
        // first sweep starts.
        holder.maskImage.setSourceTransX(-DeviceUtils2.dpToPx(ApplicationBase.instance, 15));
        // Alpha 0 to 0 changes nothing on screen; it only keeps the banner hidden for 500 ms
        // before the grow-in.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 0f, 0f);
        objectAnimator.setDuration(500);
        ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(holder.bannerImage, "scaleX", 0f, 1f);
        objectAnimator0.setDuration(500);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(holder.bannerImage, "scaleY", 0f, 1f);
        objectAnimator1.setDuration(500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 0f, 1f);
        objectAnimator2.setDuration(500);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(ApplicationBase.instance, 15), DeviceUtils2.dpToPx(ApplicationBase.instance, 60));
        valueAnimator.setTarget(holder.maskImage);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new TransXUpdateListener(this));

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 1f, 1f);
        objectAnimator3.setDuration(500);

        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(ApplicationBase.instance, 15), DeviceUtils2.dpToPx(ApplicationBase.instance, 60));
        valueAnimator1.setTarget(holder.maskImage);
        valueAnimator1.setDuration(1000);
        valueAnimator1.addUpdateListener(new TransXBackUpdateListener(this));

        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 1f, 1f);
        objectAnimator4.setDuration(500);

        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(holder.bannerImage, "scaleX", 1f, 0f);
        objectAnimator5.setDuration(500);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(holder.bannerImage, "scaleY", 1f, 0f);
        objectAnimator6.setDuration(500);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 1f, 0f);
        objectAnimator7.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        // The after() links give this timeline: hold 0–500 ms, grow and fade in 500–1000, first
        // sweep 1000–2000, hold 2000–2500, second sweep 2500–3500, hold 3500–4000, shrink and fade
        // out 4000–4500. The whole set ends at 4500 ms.
        animatorSet.play(objectAnimator0).with(objectAnimator1).with(objectAnimator2).after(objectAnimator);
        animatorSet.play(valueAnimator).after(objectAnimator0);
        animatorSet.play(objectAnimator3).after(valueAnimator);
        animatorSet.play(valueAnimator1).after(objectAnimator3);
        animatorSet.play(objectAnimator4).after(valueAnimator1);
        animatorSet.play(objectAnimator5).with(objectAnimator6).with(objectAnimator7).after(objectAnimator4);
        // When the whole set ends, FlipBackAnimatorListener rotates the icon back.
        animatorSet.addListener(new FlipBackAnimatorListener(this));
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
