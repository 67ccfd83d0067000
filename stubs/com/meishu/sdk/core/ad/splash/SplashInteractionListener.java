// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.splash;

public interface SplashInteractionListener {
    void onAdClicked();
    void onTimeOver();
    void onAdExposure();
    int getAdType();
    void onAdClosed();
    void onSkip();
}
