// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.interstitial2;
import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    default void onADClicked() { }
    default void onADExposure() { }
    default void onADLeftApplication() { }
    default void onADClosed() { }
    default void onADOpened() { }
    default void onADReceive() { }
    default void onNoAD(AdError adError) { }
    default void onVideoCached() { }
    default void onRenderFail() { }
    default void onRenderSuccess() { }
}
