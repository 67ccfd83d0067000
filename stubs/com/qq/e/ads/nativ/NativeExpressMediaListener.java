// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import com.qq.e.comm.util.AdError;
import com.qq.e.ads.nativ.NativeExpressADView;

public interface NativeExpressMediaListener {
    default void onVideoPageOpen(NativeExpressADView nativeExpressADView) { }
    default void onVideoComplete(NativeExpressADView nativeExpressADView) { }
    default void onVideoLoading(NativeExpressADView nativeExpressADView) { }
    default void onVideoPageClose(NativeExpressADView nativeExpressADView) { }
    default void onVideoInit(NativeExpressADView nativeExpressADView) { }
    default void onVideoPause(NativeExpressADView nativeExpressADView) { }
    default void onVideoStart(NativeExpressADView nativeExpressADView) { }
    default void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) { }
    default void onVideoReady(NativeExpressADView nativeExpressADView, long l) { }
    default void onVideoCached(NativeExpressADView nativeExpressADView) { }
}
