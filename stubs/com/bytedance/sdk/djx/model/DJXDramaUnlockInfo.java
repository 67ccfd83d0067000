// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public long time;
    public int value;
    public int value2;
    public boolean enabled;
    public Object value3;
    public boolean enabled2;
    public int value4;

    public DJXDramaUnlockInfo(long time, int value, int value2, boolean enabled, Object value3, boolean enabled2, int value4) {
        this.time = time;
        this.value = value;
        this.value2 = value2;
        this.enabled = enabled;
        this.value3 = value3;
        this.enabled2 = enabled2;
        this.value4 = value4;
    }

    public DJXDramaUnlockInfo() {
    }
}
