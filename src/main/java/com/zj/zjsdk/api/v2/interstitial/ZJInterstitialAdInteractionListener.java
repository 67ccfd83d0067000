package com.zj.zjsdk.api.v2.interstitial;

/** Show, show-error, click and close of an interstitial ad, in the order they happen. */
public interface ZJInterstitialAdInteractionListener {
    void onInterstitialAdShow();
    void onInterstitialAdShowError(int code, String message);
    void onInterstitialAdClose();
    void onInterstitialAdClick();
}
