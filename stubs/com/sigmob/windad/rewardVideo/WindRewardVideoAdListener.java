// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.WindAdError;

public interface WindRewardVideoAdListener {
    default void onRewardAdRewarded(WindRewardInfo info, String placementId) { }
    default void onRewardAdPlayEnd(String s) { }
    default void onRewardAdPlayStart(String placementId) { }
    default void onRewardAdClicked(String placementId) { }
    default void onRewardAdClosed(String placementId) { }
    default void onRewardAdPlayError(WindAdError error, String placementId) { }
    default void onRewardAdLoadSuccess(String placementId) { }
    default void onRewardAdPreLoadSuccess(String placementId) { }
    default void onRewardAdLoadError(WindAdError error, String placementId) { }
    default void onRewardAdPreLoadFail(String placementId) { }
}
