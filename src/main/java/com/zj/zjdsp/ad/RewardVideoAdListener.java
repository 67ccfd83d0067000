/*
 * Callbacks of a rewarded video ad: reward, click, show, completion, close, load failure by code,
 * load, and cache with or without a flag.
 */
package com.zj.zjdsp.ad;
import com.zj.zjdsp.ad.RewardItem;

public interface RewardVideoAdListener {
    void onRewarded(RewardItem rewardItem);
    void onRewardVideoAdClicked();
    void onRewardVideoAdShown();
    void onRewardVideoAdComplete();
    void onRewardVideoAdClosed();
    void onRewardVideoAdFailedToLoad(int adError);
    void onRewardVideoAdLoaded();
    void onRewardVideoCached();
    void onRewardVideoCached(boolean isLegacy);
}
