// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.interstitial.api;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdVideoStart(ATAdInfo atAdInfo);
    void onInterstitialAdClicked(ATAdInfo atAdInfo);
    void onInterstitialAdVideoError(AdError adError);
    void onInterstitialAdVideoEnd(ATAdInfo atAdInfo);
    void onInterstitialAdClose(ATAdInfo atAdInfo);
    void onInterstitialAdShow(ATAdInfo atAdInfo);
    void onInterstitialAdLoadFail(AdError error);
    void onInterstitialAdLoaded();
}
