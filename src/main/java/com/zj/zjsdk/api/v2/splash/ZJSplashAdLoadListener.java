/*
 * Load outcome of a splash ad: an error code and message, or the loaded ad.
 */
package com.zj.zjsdk.api.v2.splash;

public interface ZJSplashAdLoadListener {

    void onError(int code, String message);
    void onAdLoaded(ZJSplashAd zJSplashAd);
}
