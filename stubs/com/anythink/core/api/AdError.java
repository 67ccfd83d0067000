// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;

public class AdError {

    public int getCode() { return 0; }
    public String getDesc() { return null; }
    public Object getPlatformMSG() { return null; }
}
