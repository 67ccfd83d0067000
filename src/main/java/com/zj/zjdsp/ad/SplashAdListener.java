package com.zj.zjdsp.ad;

/**
 * SplashAd's callbacks. onAdLoaded and onAdClosed come on the main thread.
 */
public interface SplashAdListener {
    void onAdShown();
    void onAdTick(long j);
    void onAdClicked();
    void onAdClosed();
    void onAdFailedToLoad(int i);
    void onAdLoaded();
}
