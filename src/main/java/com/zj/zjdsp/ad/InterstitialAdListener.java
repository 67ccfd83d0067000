/*
 * Callbacks of an interstitial ad: shown, clicked, closed, load failure by code, loaded and
 * cached.
 */
package com.zj.zjdsp.ad;

public interface InterstitialAdListener {
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
    void onAdFailedToLoad(int errorCode);
    void onAdLoaded();
    void onAdCacheLoaded();
    void onAdCacheLoaded(boolean ylhCache);
}
