/*
 * Receives a banner's load result and its later show, click and close events; BannerAd never calls
 * onBannerAdShowError.
 */
package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

public interface BannerAdListener {
    void onBannerAdShow();
    void onBannerAdClosed();
    void onBannerAdShowError(AdError error);
    void onBannerAdClick();
    void onBannerAdLoadSuccess();
    void onBannerAdLoadError(AdError error);
}
