package com.zj.misadex.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for the ZJAD ad network's interstitial (an ad service, not rebuilt; it fetches nothing).
 * An interstitial request of this network for one code id. Its server is not reached in this
 * build, so loadAd loads a plain placeholder (load success and cached, on the main thread); shown,
 * a solid "Ad" view covers the activity (show), a tap is a click and its close mark closes it.
 */
public class InterstitialAd {
    public static final int ERROR_NO_AD = 40004;

    public final AdRequest adRequest;
    private InterstitialAdListener listener;
    private boolean ready;
    private int bidPrice;

    public InterstitialAd(AdRequest adRequest, InterstitialAdListener listener) {
        this.adRequest = adRequest;
        this.listener = listener;
    }

    /**
     * The load always succeeds on the main thread, reporting success and then cached, in that
     * order. With no listener set, nothing is marked ready.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ready = true;
                    listener.onInterstitialAdLoadSuccess();
                    listener.onInterstitialAdLoadCached();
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

    /**
     * Each load allows one show, because the show clears ready. With no listener, this returns
     * silently and ready is left as it was.
     */
    public void showAd(Activity activity) {
        final InterstitialAdListener shownTo = listener;
        if (shownTo == null) {
            return;
        }
        // Calling before a load has been delivered, or a second time, reports a show error instead
        // of showing.
        if (!ready) {
            shownTo.onInterstitialAdShowError(new AdError(ERROR_NO_AD, "no ad loaded"));
            return;
        }
        ready = false;
        // The overlay goes over the activity's content frame. Its close mark removes the overlay
        // from that same frame and then reports the close.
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
                // Clicks reach the listener captured at show time, even after destroyAd.
                shownTo.onInterstitialAdClick();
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
                shownTo.onInterstitialAdClosed();
            }
        });
        overlay.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlay.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The show is reported after the overlay has been added.
        shownTo.onInterstitialAdShow();
    }

    public void sendWinNotify(Map<String, Object> map) { }

    public void sendLossNotify(Map<String, Object> map) { }

    /**
     * A load still pending finds no listener and does nothing.
     */
    public void destroyAd() {
        listener = null;
    }
}
