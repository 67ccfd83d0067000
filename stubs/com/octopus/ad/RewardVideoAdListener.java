// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import com.octopus.ad.RewardItem;

public interface RewardVideoAdListener {
    default void onRewarded(RewardItem rewardItem) { }
    default void onRewardVideoAdClicked() { }
    default void onRewardVideoAdClosed() { }
    default void onRewardVideoAdComplete() { }
    default void onRewardVideoAdShown() { }
    default void onRewardVideoCached() { }
    default void onRewardVideoAdFailedToLoad(int i) { }
    default void onRewardVideoAdLoaded() { }
    default void onRewardVideoCached(boolean b) { }
}
