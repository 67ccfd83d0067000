/*
 * Drives the one-value-per-bounce count-up of the numLayout digit row. GiftFrameLayout.showNumAnim
 * attaches a new instance to each digit animator it builds, recording the value just shown and the
 * target. When that bounce ends, the next value is drawn and a fresh animator started, until the
 * target is reached. Then the queue head either extends the count or is dropped, and a 1500 ms
 * hold runs before ChainCountListener decides whether the banner exits.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.live.entity.LiveGift;
import com.misadex.StringUtils;

public class GiftChainListener extends AnimatorListenerAdapter {
    public final GiftFrameLayout frameLayout;
    public final int current;
    public final int target;
    public final AnimatorSet set;

    public GiftChainListener(GiftFrameLayout frameLayout, int current, int target, AnimatorSet set) {
        this.frameLayout = frameLayout;
        this.current = current;
        this.target = target;
        this.set = set;
    }

    /**
     * A 1.0 to 1.0 ValueAnimator changes nothing on screen and serves only as a 1500 ms timer
     * whose end is handled by ChainCountListener.
     */
    public final void playAfterDelay() {
        final ValueAnimator textAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
        textAnimator.setTarget(frameLayout.numText);
        textAnimator.setDuration(1500);
        textAnimator.addListener(new ChainCountListener(this));
        textAnimator.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (current < target) {
            // showNumAnim replaces frameLayout.numAnimator, so the start below runs the animator
            // just built, not the one that ended.
            frameLayout.showNumAnim(target, current + 1, set);
            frameLayout.numAnimator.start();
            return;
        }
        if (frameLayout.giftQueue.size() <= 0) {
            playAfterDelay();
            return;
        }
        LiveGift m = frameLayout.giftQueue.get(0);
        if (null == frameLayout.currentGift
                || StringUtils.isEmpty(m.getGiftCount())
                || StringUtils.toInt(m.getGiftCount()) <= 1
                || !frameLayout.currentGift.getId().equals(m.getId())
                || !frameLayout.currentGift.getGiftSenderId().equals(m.getGiftSenderId())) {
            // A head that does not continue the current combo is discarded before the hold.
            frameLayout.removeFirstGift();
            playAfterDelay();
        } else if (!StringUtils.isEmpty(m.getGiftNum())
                && StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) > 0) {
            int num = StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) + 1;
            frameLayout.showNumAnim(StringUtils.toInt(m.getGiftCount()), num, set);
            frameLayout.numAnimator.start();
            frameLayout.removeFirstGift();
        } else {
            frameLayout.removeFirstGift();
            playAfterDelay();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (frameLayout.numLayout.getVisibility() != View.VISIBLE) {
            frameLayout.numLayout.setVisibility(View.VISIBLE);
        }
    }
}
