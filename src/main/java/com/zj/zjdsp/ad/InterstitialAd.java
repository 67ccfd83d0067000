package com.zj.zjdsp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JX ad network's interstitial (an ad service, not rebuilt; it fetches nothing).
 * A JX interstitial request for a slot. Its ads come from the JX server, which no run of this
 * build reaches, so loadAd loads a plain placeholder (onAdLoaded on the main thread); shown once
 * (JXAd.showOverlay: a solid "Ad" view over the activity) it reports the show, a tap is a click
 * (and closes it with setClickBackClose) and its close mark closes it.
 */
public class InterstitialAd {
    public static final int ERROR_NO_AD = 40004;

    public final Activity activity;
    public final String slotId;
    private InterstitialAdListener listener;
    private boolean clickBackClose;
    private String requestId;
    private int price;
    private boolean valid;

    public InterstitialAd(Activity activity, String slotId, InterstitialAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    /** Whether a tap on the ad also closes it. */
    public void setClickBackClose(boolean enabled) {
        this.clickBackClose = enabled;
    }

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

    public int getPrice() {
        return price;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Does nothing unless loaded and not yet shown or destroyed, and gives no error callback.
     */
    public void show(Activity activity) {
        if (!valid || listener == null) {
            return;
        }
        valid = false;
        final InterstitialAdListener shownTo = listener;
        // A one-element array lets the click lambda reach the dismiss runnable, which exists only
        // after showOverlay returns.
        final Runnable[] dismiss = new Runnable[1];
        dismiss[0] = JXAd.showOverlay(activity, () -> {
            shownTo.onAdClicked();
            // Read at tap time, so setting clickBackClose after show still applies. dismiss runs
            // close only once, so a later tap on the mark adds nothing.
            if (clickBackClose) {
                dismiss[0].run();
            }
        }, shownTo::onAdClosed);
        // Reported after the overlay is on screen.
        shownTo.onAdShown();
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String reason, String winner) {
    }

    /**
     * Invalidates the ad and drops the listener. An overlay already shown keeps its captured
     * listener.
     */
    public void destroy() {
        valid = false;
        listener = null;
    }
}
