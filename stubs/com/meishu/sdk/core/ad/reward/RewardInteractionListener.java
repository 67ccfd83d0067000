// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.reward;

import java.util.Map;

/** A shown rewarded ad's events: those of any shown ad, and the reward. */
public interface RewardInteractionListener extends com.meishu.sdk.core.loader.InteractionListener {
    default void onReward(Map<String, Object> info) { }
}
