// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.banner;
import com.meishu.sdk.core.utils.AdError;

public interface BannerAdLoadListener {
    default void onRenderSuccess(Object o) { }
    default void onLoadSuccess(Object o) { }
    default void onLoadFail(AdError ae) { }
    default void onAdFail(Object o, AdError ae, int i) { }
}
