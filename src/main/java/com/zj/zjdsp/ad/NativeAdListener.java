package com.zj.zjdsp.ad;

/** A JX native request's result: the ad, or the error code. */
public interface NativeAdListener {
    void onAdFailed(int errorCode);
    /**
     * Called on the main thread, with one response per load.
     */
    void onAdLoaded(NativeAdResponse nativeAdResponse);
}
