// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;
import com.sigmob.windad.WindAdError;

public interface WindNewInterstitialAdListener {
    void onInterstitialAdPreLoadSuccess(String s);
    void onInterstitialAdLoadSuccess(String s);
    void onInterstitialAdPreLoadFail(String s);
    void onInterstitialAdLoadError(WindAdError windAdError, String s);
}
