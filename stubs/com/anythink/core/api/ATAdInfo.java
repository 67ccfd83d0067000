// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;
import com.anythink.core.basead.adx.api.IATAdxHandler;

public class ATAdInfo {
    public ATAdInfo aTTopAdInfo;
    public IATAdxHandler adxHandler;
    public int ecpm;

    public int getEcpm() {
        return ecpm;
    }
    public IATAdxHandler getAdxHandler() {
        return adxHandler;
    }
    public ATAdInfo getATTopAdInfo() {
        return aTTopAdInfo;
    }
}
