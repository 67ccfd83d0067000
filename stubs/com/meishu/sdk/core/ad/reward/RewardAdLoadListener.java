// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdError;

/** A rewarded request's outcome: loaded, rendered (ready to show), or failed. */
public interface RewardAdLoadListener {
    default void onLoadSuccess(Object ad) { }
    default void onRenderSuccess(Object ad) { }
    default void onLoadFail(AdError error) { }
    default void onAdFail(Object ad, AdError error, int interactionType) { }
}
