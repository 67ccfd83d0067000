// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad.internal.video;

public interface VideoStateListener {
    default void onVideoReady() { }
    default void onVideoStart() { }
    default void onVideoPause() { }
    default void onVideoResume() { }
    default void onVideoError(int code, int extra) { }
    default void onVideoCompleted() { }
}
