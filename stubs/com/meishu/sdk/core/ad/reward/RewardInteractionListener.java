// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.reward;

import java.util.Map;

/** A shown rewarded ad's events. */
public interface RewardInteractionListener {
    default void onAdExposure() { }
    default void onAdClicked() { }
    default void onReward(Map<String, Object> info) { }
    default void onAdClosed() { }
}
