// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;

public class WindRewardAdRequest {
    public boolean enableKeepOn;

    public void setEnableKeepOn(boolean enabled) {
        this.enableKeepOn = enabled;
    }
}
