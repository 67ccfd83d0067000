package com.zj.misadex.api;

public interface BannerAdListener {
    void onBannerAdLoadSuccess();
    void onBannerAdLoadError(AdError error);
}
