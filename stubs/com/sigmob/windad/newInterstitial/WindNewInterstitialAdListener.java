// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;
import com.sigmob.windad.WindAdError;

public interface WindNewInterstitialAdListener {
    void onInterstitialAdShow(String s);
    void onInterstitialAdClosed(String s);
    void onInterstitialAdShowError(WindAdError windAdError, String s);
    void onInterstitialAdClicked(String s);
    void onInterstitialAdPreLoadSuccess(String s);
    void onInterstitialAdLoadSuccess(String s);
    void onInterstitialAdPreLoadFail(String s);
    void onInterstitialAdLoadError(WindAdError windAdError, String s);
}
