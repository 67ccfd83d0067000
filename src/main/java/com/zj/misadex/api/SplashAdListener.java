package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

public interface SplashAdListener {
    void onSplashAdLoadFail(AdError error);
    void onAdLoadSuccess();
    void onAdCacheSuccess();
}
