// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;

public interface SplashAdListener {
    void onAdTick(long millisUtilFinished);
    void onAdClicked();
    void onAdClosed();
    void onAdShown();
    void onAdCacheLoaded(boolean value);
    void onAdLoaded();
    void onAdFailedToLoad(int i);
    void onAdCacheLoaded();
}
