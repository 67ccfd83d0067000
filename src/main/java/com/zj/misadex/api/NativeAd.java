package com.zj.misadex.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the ZJAD ad network's native request (an ad service, not rebuilt; it fetches
 * nothing).
 * A native request of this network for one code id. Its ads come from the network's server, which
 * no run of this build reaches, so loadAd loads a plain placeholder ad (PlaceholderNativeAdData,
 * express or self-rendered as the request asks) on the main thread.
 */
public class NativeAd {

    public final AdRequest adRequest;
    private NativeAdLoadListener listener;
    private ApkDownloadListener apkDownloadListener;
    private boolean ready;
    private int bidPrice;

    public NativeAd(AdRequest adRequest, NativeAdLoadListener listener) {
        this.adRequest = adRequest;
        this.listener = listener;
    }

    public void loadAd() {
        // Runs on the main thread after loadAd returns. The listener always gets a list with
        // exactly one ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ready = true;
                    // Express or self-rendered, as adRequest.isExpressAd asks.
                    listener.onAdLoad(Collections.<NativeAdData>singletonList(new PlaceholderNativeAdData(adRequest.isExpressAd)));
                }
            }
        });
    }

    /**
     * Always 0, because bidPrice is never assigned in this class.
     */
    public int getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return ready;
    }

    public void setApkDownloadListener(ApkDownloadListener listener) {
        this.apkDownloadListener = listener;
    }

    public void sendWinNotify(Map<String, Object> map) { }

    public void sendLossNotify(Map<String, Object> map) { }

    /**
     * Clears both listeners, so a load already posted then reports nothing and ready stays false.
     */
    public void destroyAd() {
        listener = null;
        apkDownloadListener = null;
    }
}
