package com.zj.zjdsp.ad;

public interface FullScreenVideoAdListener {
    void onAdFailedToLoad(int err);
    void onAdCacheLoaded();
    void onAdCacheLoaded(boolean iRequestDownloadOnline);
    void onAdLoaded();
}
