// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;

public interface AdListener {
    default void onAdLoaded() { }
    default void onAdFailedToLoad(int code) { }
    default void onAdShown() { }
    default void onAdTick(long millisUntilFinished) { }
    default void onAdClicked() { }
    default void onAdClosed() { }
}
