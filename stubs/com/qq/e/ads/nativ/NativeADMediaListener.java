// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoLoaded(int i);
    void onVideoInit();
    void onVideoError(AdError adError);
    void onVideoPause();
    void onADStatusChanged();
    void onVideoStart();
    void onVideoLoading();
    void onVideoClicked();
    void onVideoStop();
    void onADError( AdError adError);
    void onADExposed();
    void onVideoResume();
    void onVideoReady();
    void onVideoCompleted();
    void onADClicked();
}
