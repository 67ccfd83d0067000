/*
 * Events of one splash ad: loaded with its bid data, no ad, presented, clicked, dismissed, or a
 * show error.
 */
package com.zj.ads.core.splash;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;

public interface JuTuiSplashListener {
    void onAdClicked();
    void onShowError(AdError error);
    void onAdPresent();
    void onAdDismissed();
    void onNoAd(AdError error);
    void onAdLoaded(IJuTuiBiddingAdData adData);
}
