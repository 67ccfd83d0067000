// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.rewardvideo.api;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {
    default void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) { }
    default void onReward(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdClosed(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdLoaded() { }
    default void onRewardedVideoAdFailed(AdError adError) { }
}
