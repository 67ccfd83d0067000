// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.banner;
import com.meishu.sdk.core.utils.AdError;

public interface BannerAdLoadListener {
    void onRenderSuccess(Object o);
    void onLoadSuccess(Object o);
    void onLoadFail(AdError ae);
    void onAdFail(Object o, AdError ae, int i);
}
