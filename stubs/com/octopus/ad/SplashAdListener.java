// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;

public interface SplashAdListener {
    default void onAdTick(long millisUtilFinished) { }
    default void onAdClicked() { }
    default void onAdClosed() { }
    default void onAdShown() { }
    default void onAdCacheLoaded(boolean value) { }
    default void onAdLoaded() { }
    default void onAdFailedToLoad(int i) { }
    default void onAdCacheLoaded() { }
}
