// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import com.octopus.ad.RewardItem;

public interface RewardVideoAdListener {
    void onRewarded(RewardItem rewardItem);
    void onRewardVideoAdClicked();
    void onRewardVideoAdClosed();
    void onRewardVideoAdComplete();
    void onRewardVideoAdShown();
    void onRewardVideoCached();
    void onRewardVideoAdFailedToLoad(int i);
    void onRewardVideoAdLoaded();
    void onRewardVideoCached(boolean b);
}
