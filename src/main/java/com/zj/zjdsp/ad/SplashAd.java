package com.zj.zjdsp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * A JX splash request for a slot, started by its construction. Its ads come from the JX server,
 * which no run of this build reaches, so it answers "no ad" (ERROR_NO_AD) on the main thread, as
 * the server does for a slot it has nothing for; nothing is ever valid to show.
 */
public class SplashAd {
    public static final int ERROR_NO_AD = 40004;

    public final Activity activity;
    public final String slotId;
    private SplashAdListener listener;
    private String requestId;
    private int price;
    private boolean valid;

    public SplashAd(Activity activity, String slotId, SplashAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (SplashAd.this.listener != null) {
                    SplashAd.this.listener.onAdFailedToLoad(ERROR_NO_AD);
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public int getPrice() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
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
