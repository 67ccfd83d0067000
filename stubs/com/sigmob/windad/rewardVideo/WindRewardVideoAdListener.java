// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.WindAdError;

public interface WindRewardVideoAdListener {
    void onRewardAdRewarded(WindRewardInfo info, String placementId);
    void onRewardAdPlayEnd(String s);
    void onRewardAdPlayStart(String placementId);
    void onRewardAdClicked(String placementId);
    void onRewardAdClosed(String placementId);
    void onRewardAdPlayError(WindAdError error, String placementId);
    void onRewardAdLoadSuccess(String placementId);
    void onRewardAdPreLoadSuccess(String placementId);
    void onRewardAdLoadError(WindAdError error, String placementId);
    void onRewardAdPreLoadFail(String placementId);
}
