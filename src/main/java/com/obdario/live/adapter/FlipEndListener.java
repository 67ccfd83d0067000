/*
 * Runs the middle stage of a gift's banner show once the icon's first 3D flip ends. It grows and
 * fades the banner in, sweeps the mask across it twice with pauses between, then shrinks the
 * banner out. The holder, pivot and gift it keeps are read by the two slide listeners and by
 * ReverseFlipListener, which flips the icon back when the whole set ends. ReverseFlipEndListener
 * then clears the gift's playing flag.
 */
package com.obdario.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.misadex.DeviceUtils2;

class FlipEndListener implements Animation.AnimationListener {
    final GiftAdapter adapter;
    final GiftAdapter.ViewHolder holder;
    /**
     * Pivot of the first flip, kept so the reverse flip turns about the same point.
     */
    final float pivotX;
    final float pivotY;
    /**
     * Gift whose playing flag is cleared after the reverse flip.
     */
    final Gift gift;

    public FlipEndListener(GiftAdapter adapter, GiftAdapter.ViewHolder holder, float centerX, float centerY, Gift gift) {
        this.adapter = adapter;
        this.holder = holder;
        this.pivotX = centerX;
        this.pivotY = centerY;
        this.gift = gift;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The mask is hidden again only when a gift that is not playing is bound. The -15 dp start
        // offset matches where both sweeps begin, so the mask does not jump when the first sweep
        // starts.
        holder.maskImage.setVisibility(View.VISIBLE);
        holder.maskImage.setSourceTransX(-DeviceUtils2.dpToPx(ApplicationBase.appContext, 15f));

        // Alpha held at 0 for 500 ms works as a pause before the banner grows in.
        ObjectAnimator backAlpha = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 0, 0);
        backAlpha.setDuration(500);
        ObjectAnimator backScaleX = ObjectAnimator.ofFloat(holder.bannerImage, "scaleX", 0, 1f);
        backScaleX.setDuration(500);
        ObjectAnimator backScaleY = ObjectAnimator.ofFloat(holder.bannerImage, "scaleY", 0, 1f);
        backScaleY.setDuration(500);
        ObjectAnimator backOnAlpha = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 0, 1f);
        backOnAlpha.setDuration(500);

        // 遮罩向右移动
        ValueAnimator maskRInImageMove = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(ApplicationBase.appContext, 15f), DeviceUtils2.dpToPx(ApplicationBase.appContext, 60f));
        maskRInImageMove.setTarget(holder.maskImage);
        maskRInImageMove.setDuration(1000);
        maskRInImageMove.addUpdateListener(new SlideUpdateListener(this));

        // Alpha held at 1 for 500 ms works as a pause between the two sweeps.
        ObjectAnimator onAlpha1 = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 1f, 1f);
        onAlpha1.setDuration(500);

        // 遮罩再次向右移动
        ValueAnimator maskReturnImageMove = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(ApplicationBase.appContext, 15f), DeviceUtils2.dpToPx(ApplicationBase.appContext, 60f));
        maskReturnImageMove.setTarget(holder.maskImage);
        maskReturnImageMove.setDuration(1000);
        maskReturnImageMove.addUpdateListener(new SlideReturnUpdateListener(this));

        ObjectAnimator onAlpha2 = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 1f, 1f);
        onAlpha2.setDuration(500);

        ObjectAnimator backOutScaleX = ObjectAnimator.ofFloat(holder.bannerImage, "scaleX", 1f, 0f);
        backOutScaleX.setDuration(500);
        ObjectAnimator backOutScaleY = ObjectAnimator.ofFloat(holder.bannerImage, "scaleY", 1f, 0f);
        backOutScaleY.setDuration(500);
        ObjectAnimator backOutAlpha = ObjectAnimator.ofFloat(holder.bannerImage, "alpha", 1f, 0);
        backOutAlpha.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each step starts after the one before: 0–500 ms pause, 500–1000 grow and fade in,
        // 1000–2000 first sweep, 2000–2500 pause, 2500–3500 second sweep, 3500–4000 pause,
        // 4000–4500 shrink and fade out, 4.5 s in all.
        animatorSet.play(backScaleX).with(backScaleY).with(backOnAlpha).after(backAlpha);
        animatorSet.play(maskRInImageMove).after(backScaleX);
        animatorSet.play(onAlpha1).after(maskRInImageMove);
        animatorSet.play(maskReturnImageMove).after(onAlpha1);
        animatorSet.play(onAlpha2).after(maskReturnImageMove);
        animatorSet.play(backOutScaleX).with(backOutScaleY).with(backOutAlpha).after(onAlpha2);
        // Flips the icon back once the last step has ended.
        animatorSet.addListener(new ReverseFlipListener(this));
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
