// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.splash;
import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADClicked();
    void onADExposure();
    void onADDismissed();
    void onADPresent();
    void onADTick(long l);
    void onNoAD(AdError adError);
    void onADLoaded(long l);
}
