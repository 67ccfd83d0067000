package com.zj.ads.core.reward;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.ads.core.modle.AdError;

public interface JuTuiRewardVideoAdListener {
    void onVideoCached();
    void onNoAd(AdError adError);
    void onAdLoaded(IJuTuiBiddingAdData iBaseAd);
}
