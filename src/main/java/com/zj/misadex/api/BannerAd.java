package com.zj.misadex.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

/**
 * A banner request of this network for one code id. Its ads come from the network's server, which
 * no run of this build reaches, so loadAd answers onBannerAdLoadError (no ad) on the main thread.
 */
public class BannerAd {
    public static final int ERROR_NO_AD = 40004;

    public final AdRequest adRequest;
    private BannerAdListener listener;
    private View bannerView;
    private boolean ready;
    private int bidPrice;

    public BannerAd(AdRequest adRequest, BannerAdListener listener) {
        this.adRequest = adRequest;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerAdLoadError(new AdError(ERROR_NO_AD, "no ad"));
                }
            }
        });
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return ready;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void sendWinNotify(Map<String, Object> map) { }

    public void sendLossNotify(Map<String, Object> map) { }

    public void destroyAd() {
        listener = null;
    }
}
