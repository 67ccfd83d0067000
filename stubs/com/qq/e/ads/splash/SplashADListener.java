// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.splash;
import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    default void onADClicked() { }
    default void onADExposure() { }
    default void onADDismissed() { }
    default void onADPresent() { }
    default void onADTick(long l) { }
    default void onNoAD(AdError adError) { }
    default void onADLoaded(long l) { }
}
