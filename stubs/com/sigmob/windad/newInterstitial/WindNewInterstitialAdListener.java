// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;
import com.sigmob.windad.WindAdError;

public interface WindNewInterstitialAdListener {
    default void onInterstitialAdShow(String s) { }
    default void onInterstitialAdClosed(String s) { }
    default void onInterstitialAdShowError(WindAdError windAdError, String s) { }
    default void onInterstitialAdClicked(String s) { }
    default void onInterstitialAdPreLoadSuccess(String s) { }
    default void onInterstitialAdLoadSuccess(String s) { }
    default void onInterstitialAdPreLoadFail(String s) { }
    default void onInterstitialAdLoadError(WindAdError windAdError, String s) { }
}
