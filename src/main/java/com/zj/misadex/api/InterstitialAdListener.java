package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

/** An interstitial's load result and what happens once it is shown. */
public interface InterstitialAdListener {
    void onInterstitialAdLoadError(AdError adError);
    /**
     * InterstitialAd reports this right after load success.
     */
    void onInterstitialAdLoadCached();
    void onInterstitialAdLoadSuccess();
    void onInterstitialAdShow();
    void onInterstitialAdPlayEnd();
    void onInterstitialAdClick();
    void onInterstitialAdClosed();
    void onInterstitialAdShowError(AdError adError);
}
