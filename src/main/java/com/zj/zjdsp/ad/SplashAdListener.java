package com.zj.zjdsp.ad;

public interface SplashAdListener {
    void onAdFailedToLoad(int i);
    void onAdLoaded();
}
