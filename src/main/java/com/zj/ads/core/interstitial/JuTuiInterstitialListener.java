/*
 * Events of one JuTuiInterstitialAd: its load, show, click and dismissal. The ad's code calls
 * every method here except onNoAd.
 */
package com.zj.ads.core.interstitial;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;

public interface JuTuiInterstitialListener {
    void onAdDismissed();
    void onShowError(AdError adError);
    void onAdClicked();
    void onAdPresent();
    void onNoAd(AdError adError);
    void onAdLoaded(IJuTuiBiddingAdData biddingData);
}
