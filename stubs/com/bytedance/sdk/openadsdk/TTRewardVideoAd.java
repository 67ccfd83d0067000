// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import android.app.Activity;
import android.os.Bundle;

public interface TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        default void onAdShow() { }
        default void onVideoComplete() { }
        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) { }
        default void onAdVideoBarClick() { }
        default void onSkippedVideo() { }
        default void onVideoError() { }
        default void onAdClose() { }
        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) { }
    }

    int getRewardVideoAdType();
    Map<String,Object> getMediaExtraInfo();
    long getExpirationTimestamp();
    com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager getMediationManager();
    void setRewardAdInteractionListener(com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener pangleRewardVideoAdAlt);
    void showRewardVideoAd(Activity activity);

}
