package com.zj.zjdsp.internal.impl;
import com.zj.zjdsp.ad.assist.ZjDspSize;

/**
 * Stand-in for the JX DSP's native request behind ZjDspNativeAdProvider (an ad service, not
 * rebuilt; it fetches nothing): every load answers no ad (NO_AD). Nothing in the program loads
 * ZjDspNativeAdProvider.
 */
public class NativeAdProviderImpl {
    /** "No ad": the JX server, where this network's ads come from, is not reached by this build. */
    public static final com.zj.zjdsp.ad.assist.ZjDspAdError NO_AD = new com.zj.zjdsp.ad.assist.ZjDspAdError(40004, "no ad");

    public final android.app.Activity activity;
    public final String slotId;
    private com.zj.zjdsp.ad.ZjDspNativeAdProvider.NativeAdProviderListener listener;

    public NativeAdProviderImpl(android.app.Activity activity, String slotId, com.zj.zjdsp.ad.ZjDspNativeAdProvider.NativeAdProviderListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public boolean downloadConfirm;
    public ZjDspSize adSize;
    public String appId;

    public void setAppId(String message) {
        this.appId = message;
    }
    public void setAdSize(ZjDspSize zjDspSize) {
        this.adSize = zjDspSize;
    }
    public void setDownloadConfirm(boolean enabled) {
        this.downloadConfirm = enabled;
    }
    /** Answers "no ad" on the main thread (see NO_AD). */
    public void loadAd(int value) {
        // The answer is posted so onNativeAdLoadFailed runs on the main thread after loadAd
        // returns.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With a null listener the NO_AD answer goes nowhere.
                if (listener != null) {
                    listener.onNativeAdLoadFailed(NO_AD);
                }
            }
        });
    }
}
