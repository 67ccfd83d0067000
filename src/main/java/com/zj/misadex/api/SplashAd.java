package com.zj.misadex.api;

import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for the ZJAD ad network's splash (an ad service, not rebuilt; it fetches nothing).
 * A splash request of this network for one code id (with its load timeout in ms). Its ads come
 * from the network's server, which no run of this build reaches, so loadAd loads a plain
 * placeholder (load and cache success on the main thread); showAd puts a solid "Ad" view in the
 * container (shown), a tap is a click, and it closes after 3 s.
 */
public class SplashAd {
    public static final int ERROR_NO_AD = 40004;

    public final AdRequest adRequest;
    public final int timeout;
    private SplashAdListener listener;
    private boolean ready;
    private int bidPrice;

    public SplashAd(AdRequest adRequest, SplashAdListener listener, int timeout) {
        this.adRequest = adRequest;
        this.listener = listener;
        this.timeout = timeout;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the rewarded ad, ready is set even with no listener, so a destroyed
                // splash can still be shown, with no callbacks.
                ready = true;
                if (listener != null) {
                    listener.onAdLoadSuccess();
                    listener.onAdCacheSuccess();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void showAd(final ViewGroup container) {
        // This may be null after destroyAd; every callback below checks it, so the view still goes
        // up but nothing is reported.
        final SplashAdListener shownTo = listener;
        // Not ready means never loaded or already shown; each load allows one show.
        if (!ready) {
            if (shownTo != null) {
                shownTo.onSplashAdShowError(new AdError(ERROR_NO_AD, "no ad loaded"));
            }
            return;
        }
        ready = false;
        // A one-element array lets the click listener and the delayed close share one mutable
        // flag, so taps after the close report nothing.
        final boolean[] closed = {false};
        final TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownTo != null && !closed[0]) shownTo.onSplashAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (shownTo != null) shownTo.onSplashAdShow();
        // The close comes 3000 ms after showing whatever the timeout field holds, and always
        // reports false.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closed[0] = true;
                container.removeView(view);
                if (shownTo != null) shownTo.onSplashAdClose(false);
            }
        }, 3000);
    }

    public void sendWinNotify(Map<String, Object> map) { }

    public void sendLossNotify(Map<String, Object> map) { }

    public void destroyAd() {
        listener = null;
    }
}
