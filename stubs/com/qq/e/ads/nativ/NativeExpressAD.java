// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.List;
import com.qq.e.ads.nativ.NativeExpressADView;

public interface NativeExpressAD {

    public interface NativeExpressADListener {
        default void onRenderFail(NativeExpressADView ad) { }
        default void onADClosed(NativeExpressADView ad) { }
        default void onRenderSuccess(NativeExpressADView ad) { }
        default void onADClicked(NativeExpressADView ad) { }
        default void onADExposure(NativeExpressADView ad) { }
        default void onADLeftApplication(NativeExpressADView nativeExpressADView) { }
        default void onNoAD(AdError error) { }
        default void onADLoaded(List<NativeExpressADView> list) { }
    }

    void setVideoOption(VideoOption videoOption);
    void loadAD(int value);
}
