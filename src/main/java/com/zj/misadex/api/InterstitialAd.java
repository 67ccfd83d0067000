package com.zj.misadex.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * An interstitial request of this network for one code id. Its ads come from the network's
 * server, which no run of this build reaches, so loadAd answers onInterstitialAdLoadError (no ad)
 * on the main thread; nothing is ever ready to show.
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

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdLoadError(new AdError(ERROR_NO_AD, "no ad"));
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

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onInterstitialAdShowError(new AdError(ERROR_NO_AD, "no ad loaded"));
        }
    }

    public void sendWinNotify(Map<String, Object> map) { }

    public void sendLossNotify(Map<String, Object> map) { }

    public void destroyAd() {
        listener = null;
    }
}
