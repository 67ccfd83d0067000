// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;

public interface InterstitialAdListener {
    default void onAdLoaded() { }
    default void onAdFailedToLoad(int errorCode) { }
    default void onAdCacheLoaded() { }
    default void onAdCacheLoaded(boolean cached) { }
    default void onAdShown() { }
    default void onAdClicked() { }
    default void onAdClosed() { }
}
