// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.interstitial.api;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    default void onInterstitialAdVideoStart(ATAdInfo atAdInfo) { }
    default void onInterstitialAdClicked(ATAdInfo atAdInfo) { }
    default void onInterstitialAdVideoError(AdError adError) { }
    default void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) { }
    default void onInterstitialAdClose(ATAdInfo atAdInfo) { }
    default void onInterstitialAdShow(ATAdInfo atAdInfo) { }
    default void onInterstitialAdLoadFail(AdError error) { }
    default void onInterstitialAdLoaded() { }
}
