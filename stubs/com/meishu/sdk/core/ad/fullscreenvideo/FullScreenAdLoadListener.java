// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.fullscreenvideo;
import com.meishu.sdk.core.utils.AdError;

public interface FullScreenAdLoadListener {
    default void onLoadSuccess(Object ad) { }
    default void onLoadFail(AdError adError) { }
    default void onRenderSuccess(Object ad) { }
    default void onAdFail(Object adInfo, AdError adError, int adClickStatus) { }
}
