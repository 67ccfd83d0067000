// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.interstitial2;
import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoPageClose();
    void onVideoStart();
    void onVideoReady(long l);
    void onVideoError(AdError adError);
    void onVideoLoading();
    void onVideoInit();
    void onVideoPageOpen();
    void onVideoPause();
    void onVideoComplete();
}
