// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.List;
import com.qq.e.ads.nativ.NativeExpressADView;

public interface NativeExpressAD {

    public interface NativeExpressADListener {
        void onRenderFail(NativeExpressADView ad);
        void onADClosed(NativeExpressADView ad);
        void onRenderSuccess(NativeExpressADView ad);
        void onADClicked(NativeExpressADView ad);
        void onADExposure(NativeExpressADView ad);
        void onADLeftApplication(NativeExpressADView nativeExpressADView);
        void onNoAD(AdError error);
        void onADLoaded(List<NativeExpressADView> list);
    }

    void setVideoOption(VideoOption videoOption);
    void loadAD(int value);
}
