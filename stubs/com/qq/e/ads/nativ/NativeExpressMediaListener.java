// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import com.qq.e.comm.util.AdError;
import com.qq.e.ads.nativ.NativeExpressADView;

public interface NativeExpressMediaListener {
    void onVideoPageOpen(NativeExpressADView nativeExpressADView);
    void onVideoComplete(NativeExpressADView nativeExpressADView);
    void onVideoLoading(NativeExpressADView nativeExpressADView);
    void onVideoPageClose(NativeExpressADView nativeExpressADView);
    void onVideoInit(NativeExpressADView nativeExpressADView);
    void onVideoPause(NativeExpressADView nativeExpressADView);
    void onVideoStart(NativeExpressADView nativeExpressADView);
    void onVideoError(NativeExpressADView nativeExpressADView, AdError adError);
    void onVideoReady(NativeExpressADView nativeExpressADView, long l);
    void onVideoCached(NativeExpressADView nativeExpressADView);
}
