// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.splash;
import com.meishu.sdk.core.utils.AdError;

public interface SplashAdLoadListener {
    default void onLoadFail(AdError adError) { }
    default void onRenderSuccess(Object o) { }
    default void onAdFail(Object o, AdError adError, int i) { }
    default void onLoadSuccess(Object o) { }
}
