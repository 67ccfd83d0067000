/*
 * Callbacks of a rewarded ad. RewardAd reports show and play start together, then play end and
 * onRewardVerify on a later main-thread turn.
 */
package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

public interface RewardAdListener {
    void onAdSkip();
    void onRewardAdPlayStart();
    void onRewardVerify();
    void onRewardAdPlayEnd();
    void onRewardAdShowError(AdError exception);
    void onRewardAdClick();
    void onRewardAdShow();
    void onRewardAdClosed();
    void onRewardAdLoadCached();
    void onRewardAdLoadSuccess();
    void onRewardAdLoadError(AdError exception);
}
