/*
 * Callbacks of a splash ad: shown, countdown tick in milliseconds left, clicked, closed, load
 * failure, loaded.
 */
package com.zj.zjdsp.ad;

public interface SplashAdListener {
    void onAdShown();
    void onAdTick(long millisUntilFinished);
    void onAdClicked();
    void onAdClosed();
    void onAdFailedToLoad(int errorCode);
    void onAdLoaded();
}
