package com.zj.zjdsp.ad;

public interface RewardVideoAdListener {
    void onRewardVideoAdFailedToLoad(int adError);
    void onRewardVideoAdLoaded();
    void onRewardVideoCached();
    void onRewardVideoCached(boolean isLegacy);
}
