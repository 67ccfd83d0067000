// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;
import com.anythink.core.basead.adx.api.IATAdxHandler;

/** One loaded ad: its price (eCPM, in yuan) and the ADX handler its bid result goes to. */
public class ATAdInfo {
    public double ecpm;
    public IATAdxHandler adxHandler;

    public double getEcpm() {
        return ecpm;
    }

    public IATAdxHandler getAdxHandler() {
        return adxHandler;
    }
}
