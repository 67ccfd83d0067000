// Stand-in for the Sigmob ad SDK (not served by any registry): what a splash ad tells its listener.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    default void onSplashAdLoadSuccess(String placementId) { }

    default void onSplashAdLoadFail(WindAdError error, String placementId) { }

    default void onSplashAdShow(String placementId) { }

    default void onSplashAdShowError(WindAdError error, String placementId) { }

    default void onSplashAdClick(String placementId) { }

    default void onSplashAdSkip(String placementId) { }

    default void onSplashAdClose(String placementId) { }
}
