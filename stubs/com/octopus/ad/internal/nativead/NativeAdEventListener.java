// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad.internal.nativead;

/** A native ad's events: shown, tapped, closed, or its view failed to render. */
public interface NativeAdEventListener {
    default void onADExposed() { }
    default void onAdClick() { }
    default void onAdClose() { }
    default void onAdRenderFailed(int code) { }
}
