/*
 * Contract for a loaded rewarded video ad. The host reads its creative id and price, registers a
 * listener for playback, reward, click and close events, shows the ad in an activity and later
 * destroys it.
 */
package com.zj.adx.sdk.interf;
import android.app.Activity;

public interface QlickRewardVideoAd {

    interface RewardAdInteractionListener {
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
        void onAdClick();
        void onAdShow();
        void onAdClose();
    }

    String getCreative_id();
    String getPrice();
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);
    void showRewardVideoAd(Activity activity);
    void destroy();


}
