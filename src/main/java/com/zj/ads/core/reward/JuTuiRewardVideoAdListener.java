/*
 * Events of one rewarded video ad from load to close: loaded with its bid data, cached, no ad,
 * presented, clicked, skipped, completed, rewarded, dismissed, or a show error.
 */
package com.zj.ads.core.reward;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.ads.core.modle.AdError;

public interface JuTuiRewardVideoAdListener {
    void onVideoSkipped();
    void onAdClicked();
    void onVideoRewarded();
    void onShowError(AdError adError);
    void onVideoAdComplete();
    void onAdDismissed();
    void onAdPresent();
    void onVideoCached();
    void onNoAd(AdError adError);
    void onAdLoaded(IJuTuiBiddingAdData iBaseAd);
}
