package com.zj.zjdsp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the JX ad network's splash (an ad service, not rebuilt; it fetches nothing).
 * A JX splash request for a slot, started by its construction. Its ads come from the JX server,
 * which no run of this build reaches, so it loads a plain placeholder (onAdLoaded on the main
 * thread); showAd puts a solid "Ad" view in the container (shown), a tap is a click, and it closes
 * after 3 s.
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
        // Construction itself starts the load. Valid turns true on a later main-loop turn even if
        // destroy ran first; only the callback is skipped then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                valid = true;
                if (SplashAd.this.listener != null) {
                    SplashAd.this.listener.onAdLoaded();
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

    public void showAd(final ViewGroup container) {
        // Not loaded yet, already shown or destroyed: it returns with no callback at all, not even
        // an error.
        if (!valid) {
            return;
        }
        // One show per load.
        valid = false;
        final SplashAdListener shownTo = listener;
        final boolean[] closed = {false};
        final View view = JXAd.adView(container.getContext(), () -> {
            if (shownTo != null && !closed[0]) shownTo.onAdClicked();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (shownTo != null) shownTo.onAdShown();
        // Fixed 3000 ms close; onAdTick is never called by this class.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closed[0] = true;
                container.removeView(view);
                if (shownTo != null) shownTo.onAdClosed();
            }
        }, 3000);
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
