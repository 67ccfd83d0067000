// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.interstitial2;
import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADClicked();
    void onADExposure();
    void onADLeftApplication();
    void onADClosed();
    void onADOpened();
    void onADReceive();
    void onNoAD(AdError adError);
    void onVideoCached();
    void onRenderFail();
    void onRenderSuccess();
}
