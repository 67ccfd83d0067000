// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.interstitial;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.utils.AdError;

public interface InterstitialAdLoadListener {
    default void onRenderSuccess(InterstitialAd interstitialAd) { }
    default void onAdFail(InterstitialAd interstitialAd, AdError adError, int i) { }
    default void onLoadSuccess(InterstitialAd interstitialAd) { }
    default void onLoadFail(AdError adError) { }
}
