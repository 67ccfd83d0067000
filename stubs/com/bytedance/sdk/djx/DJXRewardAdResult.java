// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;

public class DJXRewardAdResult {
    public boolean enabled;
    public Object value;

    public DJXRewardAdResult(boolean enabled, Object value) {
        this.enabled = enabled;
        this.value = value;
    }

    public DJXRewardAdResult() {
    }
}
