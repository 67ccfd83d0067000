package com.zj.adx.sdk.interf;

public interface QlickRewardVideoAd {

    interface RewardAdInteractionListener {
        void onVideoComplete();
        boolean isReady();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
        void onAdClick();
        void onAdShow();
        void onAdClose();
    }

}
