package com.zj.zjdsp.internal.impl;
import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import android.view.ViewGroup;

/**
 * Stand-in for the JX DSP's splash request behind ZjDspSplashAd (an ad service, not rebuilt; it
 * fetches nothing): every load answers no ad (NO_AD). Nothing in the program loads ZjDspSplashAd.
 */
public class SplashAdImpl {
    /** "No ad": the JX server, where this network's ads come from, is not reached by this build. */
    public static final com.zj.zjdsp.ad.assist.ZjDspAdError NO_AD = new com.zj.zjdsp.ad.assist.ZjDspAdError(40004, "no ad");

    public final android.app.Activity activity;
    public final String slotId;
    private com.zj.zjdsp.ad.ZjDspSplashAdListener listener;

    public SplashAdImpl(android.app.Activity activity, String slotId, com.zj.zjdsp.ad.ZjDspSplashAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    /**
     * ecpm is not assigned here, so getEcpm returns 0 unless a caller writes the public field.
     */
    public int ecpm;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;
    public boolean shakeable;
    public boolean downloadConfirm;
    public String appId;

    public void setAppId(String message) {
        this.appId = message;
    }
    /** Answers "no ad" on the main thread (see NO_AD). */
    public void loadAd() {
        // The answer is posted, so onSplashAdError arrives on the main thread after loadAd
        // returns, even when loadAd is called from the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null listener leaves the NO_AD answer unheard.
                if (listener != null) {
                    listener.onSplashAdError(NO_AD);
                }
            }
        });
    }
    public void showAd(ViewGroup container) { }
    public void loadAdAndShow(ViewGroup container) { }
    public void setDownloadConfirm(boolean enabled) {
        this.downloadConfirm = enabled;
    }
    public void setShakeable(boolean enabled) {
        this.shakeable = enabled;
    }
    public void setEnableSlideView(boolean enabled) {
        this.enableSlideView = enabled;
    }
    public void setDisableFallingView(boolean enabled) {
        this.disableFallingView = enabled;
    }
    public void setShakeRequireForce(int value) {
        this.shakeRequireForce = value;
    }
    public void setBidEcpm(int value, int value2) { }
    public int getEcpm() {
        return ecpm;
    }
    public void reportAdExposureFailed(int value, AdExposureFailedReason adExposureFailedReason) { }
}
