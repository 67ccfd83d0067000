/*
 * Drives the phase chain of ChatGiftAnimation through the mode set before each startAnimation. The
 * end of entry (1) starts the bounce, and the end of bounce (2) starts the exit. The end of exit
 * (0) hides the image and the view, clears running and sends callback code 1.
 */
package com.obdario.chat.view;

import android.view.View;
import android.view.animation.Animation;

import com.obdario.control.tools.AppLogs;
import com.dorrerel.contants.Constants;
import com.calmevik.dorrerel.sua.Pjsua;

public class GiftAnimationHandler extends ChatGiftAnimation.GiftAnimationState {
    public final ChatGiftAnimation owner;

    public GiftAnimationHandler(ChatGiftAnimation chatGiftAnimation) {
        chatGiftAnimation.super();
        this.owner = chatGiftAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppLogs.d("onAnimationEnd==");

        if (this.mode == 1) {
            owner.startBounceAnimation();
        } else if (mode == 2) {
            owner.startExitAnimation();
        } else if (mode == 0) {
            ChatGiftAnimation.getGiftImage(owner).setVisibility(View.GONE);
            owner.running = false;
            owner.setVisibility(View.GONE);
            owner.notifyCallback(1);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.mode == 1) {
            Pjsua pjSipHelper = Constants.m_pjSipHelper;
            // The gift is reported at entry start only when the call helper exists and is not
            // engaged in a call.
            if (pjSipHelper != null && !pjSipHelper.isEngagedInCall()) {
                owner.reportGiftShown();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
