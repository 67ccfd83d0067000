// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    default void onVideoLoaded(int i) { }
    default void onVideoInit() { }
    default void onVideoError(AdError adError) { }
    default void onVideoPause() { }
    default void onADStatusChanged() { }
    default void onVideoStart() { }
    default void onVideoLoading() { }
    default void onVideoClicked() { }
    default void onVideoStop() { }
    default void onADError( AdError adError) { }
    default void onADExposed() { }
    default void onVideoResume() { }
    default void onVideoReady() { }
    default void onVideoCompleted() { }
    default void onADClicked() { }
}
