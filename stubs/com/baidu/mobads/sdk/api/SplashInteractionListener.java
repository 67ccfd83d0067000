// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

/** A splash request's load and show events. */
public interface SplashInteractionListener {
    default void onADLoaded() { }
    default void onAdCacheSuccess() { }
    default void onAdCacheFailed() { }
    default void onAdFailed(String reason) { }
    default void onAdPresent() { }
    default void onAdExposed() { }
    default void onAdClick() { }
    default void onAdSkip() { }
    default void onAdDismissed() { }
    default void onLpClosed() { }
}
