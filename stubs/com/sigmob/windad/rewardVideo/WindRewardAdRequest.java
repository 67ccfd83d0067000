// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;

public class WindRewardAdRequest {
    public final String placementId;
    public final String userId;
    public final java.util.Map<String, Object> options;

    public WindRewardAdRequest(String placementId, String userId, java.util.Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
    public boolean enableKeepOn;

    public void setEnableKeepOn(boolean enabled) {
        this.enableKeepOn = enabled;
    }
}
