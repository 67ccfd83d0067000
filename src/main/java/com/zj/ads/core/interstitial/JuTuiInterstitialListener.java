package com.zj.ads.core.interstitial;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;

public interface JuTuiInterstitialListener {
    void onNoAd(AdError adError);
    void onAdLoaded(IJuTuiBiddingAdData biddingData);
}
