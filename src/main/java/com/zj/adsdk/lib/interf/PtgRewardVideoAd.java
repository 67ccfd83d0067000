package com.zj.adsdk.lib.interf;

public interface PtgRewardVideoAd {

    interface RewardAdInteractionListener {
    }

}
