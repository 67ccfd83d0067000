// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.splash;
import com.meishu.sdk.core.utils.AdError;

public interface SplashAdLoadListener {
    void onLoadFail(AdError adError);
    void onRenderSuccess(Object o);
    void onAdFail(Object o, AdError adError, int i);
    void onLoadSuccess(Object o);
}
