// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;

public interface InterstitialAdListener {
    default void onAdClosed() { }
    default void onAdShown() { }
    default void onAdClick() { }
    default void onAdLoaded() { }
    default void onAdFailed(int errorCode) { }
}
