/*
 * Callbacks of a full-screen video ad: click, close, show, load failure by code, cached and
 * loaded.
 */
package com.zj.zjdsp.ad;

public interface FullScreenVideoAdListener {
    void onAdClicked();
    void onAdClosed();
    void onAdShown();
    void onAdFailedToLoad(int err);
    void onAdCacheLoaded();
    void onAdCacheLoaded(boolean iRequestDownloadOnline);
    void onAdLoaded();
}
