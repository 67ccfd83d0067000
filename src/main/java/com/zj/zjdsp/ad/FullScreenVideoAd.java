package com.zj.zjdsp.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JX ad network's full-screen video (an ad service, not rebuilt; it fetches
 * nothing).
 * A JX FullScreenVideoAd request for a slot. Its ads come from the JX server, which no run of this
 * build reaches, so loadAd loads a plain placeholder (onAdLoaded on the main thread); shown once
 * (JXAd.showOverlay: a solid "Ad" view over the activity) it reports the show, a tap is a click and
 * its close mark closes it.
 */
public class FullScreenVideoAd {
    public static final int ERROR_NO_AD = 40004;

    public final Context context;
    public final String slotId;
    private FullScreenVideoAdListener listener;
    private String requestId;
    private int price;
    private boolean valid;

    public FullScreenVideoAd(Context context, String slotId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isValid() {
        return valid;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Each load sets a fresh random request id and marks the ad valid on the main thread, even
     * with no listener.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestId = java.util.UUID.randomUUID().toString();
                valid = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        // Silent when not loaded, already shown or destroyed. No callback reports the failed show.
        if (!valid || listener == null) {
            return;
        }
        // Cleared before showing, so each load allows exactly one show.
        valid = false;
        // The method references bind the current listener now, so destroy after showing does not
        // stop the click and close callbacks.
        JXAd.showOverlay(activity, listener::onAdClicked, listener::onAdClosed);
        listener.onAdShown();
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String reason, String winner) {
    }

    /**
     * Invalidates the ad and drops the listener. An overlay already on screen keeps working.
     */
    public void destroy() {
        valid = false;
        listener = null;
    }
}
