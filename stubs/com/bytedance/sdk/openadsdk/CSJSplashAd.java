// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public interface CSJSplashAd {

    public interface SplashAdListener {
        default void onSplashAdClose(CSJSplashAd ad, int closeType) { }
        default void onSplashAdShow(CSJSplashAd ad) { }
        default void onSplashAdClick(CSJSplashAd ad) { }
    }

    Map<String,Object> getMediaExtraInfo();
    void setSplashAdListener(com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener splashAdWrapper);
    void showSplashView(ViewGroup container);

}
