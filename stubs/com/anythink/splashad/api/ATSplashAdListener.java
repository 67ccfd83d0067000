// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.splashad.api;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdShow(ATAdInfo atAdInfo);
    void onAdClick(ATAdInfo entity);
    void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo);
    void onAdLoadTimeout();
    void onAdLoaded(boolean isTimeout);
    void onNoAdError(AdError adError);
}
