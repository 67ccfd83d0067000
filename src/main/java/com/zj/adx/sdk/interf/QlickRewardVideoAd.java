package com.zj.adx.sdk.interf;

public interface QlickRewardVideoAd {

    interface RewardAdInteractionListener {
    }

}
