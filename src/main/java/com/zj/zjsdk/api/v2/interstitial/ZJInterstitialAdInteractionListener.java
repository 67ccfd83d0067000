package com.zj.zjsdk.api.v2.interstitial;

public interface ZJInterstitialAdInteractionListener {
    void onAdShow();
    void onAdClicked();
    void onAdDismissed();
    void onError(int code, String message);
    void onInterstitialAdShowError(int code, String message);
    void onInterstitialAdShow();
    void onInterstitialAdClose();
    void onInterstitialAdClick();
}
