// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.banner2;
import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADClosed();
    void onADClicked();
    void onADExposure();
    void onADReceive();
    void onNoAD(AdError adError);
    void onADLeftApplication();
}
