package com.zj.zjdsp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A JX interstitial request for a slot. Its ads come from the JX server, which no run of this
 * build reaches, so loadAd answers "no ad" (ERROR_NO_AD) on the main thread, as the server does for
 * a slot it has nothing for; nothing is ever valid to show.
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
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_AD);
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

    public void show(Activity activity) {
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String reason, String winner) {
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
