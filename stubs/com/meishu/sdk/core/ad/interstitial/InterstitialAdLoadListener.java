// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.interstitial;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.utils.AdError;

public interface InterstitialAdLoadListener {
    void onRenderSuccess(InterstitialAd interstitialAd);
    void onAdFail(InterstitialAd interstitialAd, AdError adError, int i);
    void onLoadSuccess(InterstitialAd interstitialAd);
    void onLoadFail(AdError adError);
}
