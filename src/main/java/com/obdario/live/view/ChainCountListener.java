/*
 * Decides what follows the 1500 ms hold that GiftChainListener.playAfterDelay starts once a
 * count-up has reached its target: either another count-up run on the shared GiftFrameLayout or
 * the banner's exit set. All state is read through the wrapped GiftChainListener, including its
 * frame layout, queue and exit set.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.entity.LiveGift;
import com.misadex.StringUtils;

public class ChainCountListener extends AnimatorListenerAdapter {
    public final GiftChainListener chain;

    public ChainCountListener(GiftChainListener chain) {
        this.chain = chain;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (chain.current < chain.target) {
            chain.frameLayout.showNumAnim(chain.target, chain.current + 1, chain.set);
            chain.frameLayout.numAnimator.start();
            return;
        }
        if (chain.frameLayout.giftQueue.size() <= 0) {
            chain.set.start();
            return;
        }
        // Only the queue head is examined. If it continues the same combo and its gift number is
        // below its count, counting resumes at count minus number plus one; for example, count 15
        // and number 5 count 11 to 15. Otherwise the exit set plays and the head stays queued.
        LiveGift m = chain.frameLayout.giftQueue.get(0);
        if (null == chain.frameLayout.currentGift
                || StringUtils.isEmpty(m.getGiftCount())
                || StringUtils.toInt(m.getGiftCount()) <= 1
                || !chain.frameLayout.currentGift.getId().equals(m.getId())
                || !chain.frameLayout.currentGift.getGiftSenderId().equals(m.getGiftSenderId())) {
            chain.set.start();
        } else if (!StringUtils.isEmpty(m.getGiftNum())
                && StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) > 0) {
            int num = StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) + 1;
            chain.frameLayout.showNumAnim(StringUtils.toInt(m.getGiftCount()), num, chain.set);
            chain.frameLayout.numAnimator.start();
            chain.frameLayout.removeFirstGift();
        } else {
            chain.set.start();
        }
    }
}
