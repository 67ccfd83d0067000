// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;

public interface NativeAdMediaListener {
    default void onAdClicked() { }
    default void onVideoCompleted() { }
    default void onVideoLoaded() { }
    default void onVideoPause() { }
    default void onVideoError() { }
    default void onVideoStart() { }
    default void onAdExposure() { }
    default void onAdClosed() { }
    default void onVideoResume() { }
}
