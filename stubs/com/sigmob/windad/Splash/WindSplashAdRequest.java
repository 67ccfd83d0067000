// Stand-in for the Sigmob ad SDK (not served by any registry): a splash ad request for a placement.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    public final String placementId;
    public final String userId;
    public final Map<String, Object> options;
    public boolean disableAutoHideAd;
    public int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    /** Seconds the load may take. */
    public void setFetchDelay(int fetchDelay) {
        // Only stored; the stub's load ignores it.
        this.fetchDelay = fetchDelay;
    }
}
