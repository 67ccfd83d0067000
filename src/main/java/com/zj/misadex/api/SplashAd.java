package com.zj.misadex.api;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A splash request of this network for one code id (with its load timeout in ms). Its ads come
 * from the network's server, which no run of this build reaches, so loadAd answers
 * onSplashAdLoadFail (no ad) on the main thread; nothing is ever ready to show.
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
                if (listener != null) {
                    listener.onSplashAdLoadFail(new AdError(ERROR_NO_AD, "no ad"));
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

    public void showAd(ViewGroup container) {
        if (listener != null) {
            listener.onSplashAdShowError(new AdError(ERROR_NO_AD, "no ad loaded"));
        }
    }

    public void sendWinNotify(Map<String, Object> map) { }

    public void sendLossNotify(Map<String, Object> map) { }

    public void destroyAd() {
        listener = null;
    }
}
