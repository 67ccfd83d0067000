// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;

public class AdError {
    public Object platformMSG;
    public String desc;
    public int code;

    public int getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    public Object getPlatformMSG() {
        return platformMSG;
    }
}
