package com.zj.zk.appsdkdex.ads;
import com.zj.zk.common.bean.WMAdSlot;

public class WMAdRewardVideo {
    public WMAdSlot wMAdSlot;
    public RewardVideoLoaderListener rewardVideoLoaderListener;

    public WMAdRewardVideo(WMAdSlot wMAdSlot, RewardVideoLoaderListener rewardVideoLoaderListener) {
        this.wMAdSlot = wMAdSlot;
        this.rewardVideoLoaderListener = rewardVideoLoaderListener;
    }

    public WMAdRewardVideo() {
    }
}
