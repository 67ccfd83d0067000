// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.splashad.api;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    default void onAdShow(ATAdInfo atAdInfo) { }
    default void onAdClick(ATAdInfo entity) { }
    default void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) { }
    default void onAdLoadTimeout() { }
    default void onAdLoaded(boolean isTimeout) { }
    default void onNoAdError(AdError adError) { }
}
