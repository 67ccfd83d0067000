package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

public interface RewardAdListener {
    void onRewardAdLoadCached();
    void onRewardAdLoadSuccess();
    void onRewardAdLoadError(AdError exception);
}
