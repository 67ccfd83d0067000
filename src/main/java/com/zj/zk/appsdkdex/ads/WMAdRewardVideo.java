package com.zj.zk.appsdkdex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zk.common.Ilistener.XAdRewardVideoListener;
import com.zj.zk.common.bean.WMAdSlot;

/**
 * Stand-in for the WM ad network's rewarded video (an ad service, not rebuilt; it fetches nothing).
 * A WM rewarded video request. The WM server is not reached in this build, so load answers a
 * plain placeholder (onAdRequest, then onAdLoad, on the main thread); show lays a solid "Ad" view
 * over the activity and reports the exposure, then the finished video and the reward; a tap is a
 * click and its close mark closes it.
 */
public class WMAdRewardVideo {
    public final WMAdSlot slot;
    private XAdRewardVideoListener listener;
    private String requestId;
    private int eCPM;
    private boolean ready;

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        this.slot = slot;
        this.listener = listener;
        // The request id is the slot id; eCPM is never assigned here, so getECPM returns 0.
        this.requestId = slot.slotId;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Ready is set only while a listener is attached; onAdRequest always comes before
                // onAdLoad, both on the main thread.
                if (listener != null) {
                    ready = true;
                    listener.onAdRequest();
                    listener.onAdLoad();
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public int getECPM() {
        return eCPM;
    }

    public void show(Activity activity) {
        // Captured so that tap, close and the posted reward still reach this listener after
        // destroy clears the field.
        final XAdRewardVideoListener shownTo = listener;
        // Not loaded, already shown or destroyed: it returns with no callback.
        if (!ready || shownTo == null) {
            return;
        }
        // One show per load.
        ready = false;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownTo.onClick();
            }
        });
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(overlay);
                shownTo.onAdClose();
            }
        });
        overlay.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlay.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shownTo.onExposure();
        // Video end and the reward come on a later main-loop turn, after onExposure, whatever the
        // user does with the overlay.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shownTo.onVideoComplete();
                // The reward is always reported as verified, with an empty bundle.
                shownTo.onRewarded(true, new Bundle());
            }
        });
    }

    public void sendWinNotificationWithInfo(Object info) {
    }

    /**
     * Ready is cleared too, so a loaded video cannot be shown after destroy.
     */
    public void destroy() {
        listener = null;
        ready = false;
    }
}
