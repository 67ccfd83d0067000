/*
 * Splash events. SplashAd reports load success, then cache success, show, clicks, and
 * onSplashAdClose(false) three seconds after showing.
 */
package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

public interface SplashAdListener {
    void onSplashAdShowError(AdError adError);
    void onSplashAdClose(boolean b);
    void onSplashAdShow();
    void onSplashAdClick();
    void onSplashAdLoadFail(AdError error);
    void onAdLoadSuccess();
    void onAdCacheSuccess();
}
