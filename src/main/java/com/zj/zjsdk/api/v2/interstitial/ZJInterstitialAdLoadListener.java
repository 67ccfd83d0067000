/*
 * Receives the interstitial ZJInterstitialAd.loadAd loaded, or an error code and message.
 */
package com.zj.zjsdk.api.v2.interstitial;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;

public interface ZJInterstitialAdLoadListener {
    void onAdLoaded( ZJInterstitialAd ad);
    void onError(int code, String message);
}
