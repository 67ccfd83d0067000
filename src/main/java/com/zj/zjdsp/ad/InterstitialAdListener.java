package com.zj.zjdsp.ad;

public interface InterstitialAdListener {
    void onAdFailedToLoad(int errorCode);
    void onAdLoaded();
    void onAdCacheLoaded();
    void onAdCacheLoaded(boolean ylhCache);
}
