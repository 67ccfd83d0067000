// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;

/** An interstitial request: the placement, the user and the request options. */
public class WindNewInterstitialAdRequest {
    public boolean enableKeepOn;
    public String placementId;
    public String userId;
    public Object options;

    public WindNewInterstitialAdRequest(String placementId, String userId, Object options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public WindNewInterstitialAdRequest() {
    }

    public void setEnableKeepOn(boolean enabled) {
        this.enableKeepOn = enabled;
    }
}
