// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.interstitial2;
import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    default void onVideoPageClose() { }
    default void onVideoStart() { }
    default void onVideoReady(long l) { }
    default void onVideoError(AdError adError) { }
    default void onVideoLoading() { }
    default void onVideoInit() { }
    default void onVideoPageOpen() { }
    default void onVideoPause() { }
    default void onVideoComplete() { }
}
