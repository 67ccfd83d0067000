package com.zj.zjsdk.api.v2.interstitial;

public interface ZJInterstitialAdInteractionListener {
    void onInterstitialAdShowError(int code, String message);
    void onInterstitialAdShow();
    void onInterstitialAdClose();
    void onInterstitialAdClick();
}
