package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

public interface InterstitialAdListener {
    void onInterstitialAdLoadError(AdError adError);
    void onInterstitialAdLoadCached();
    void onInterstitialAdLoadSuccess();
}
