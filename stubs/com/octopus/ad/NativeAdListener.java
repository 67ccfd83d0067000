// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import com.octopus.ad.NativeAdResponse;

public interface NativeAdListener {
    default void onAdLoaded(NativeAdResponse resp) { }
    default void onAdFailed(int code) { }
}
