// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    public boolean reward;

    public boolean isReward() {
        return reward;
    }
}
