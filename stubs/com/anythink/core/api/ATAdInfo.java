// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;
import com.anythink.core.basead.adx.api.IATAdxHandler;

public class ATAdInfo {

    public int getEcpm() { return 0; }
    public IATAdxHandler getAdxHandler() { return null; }

    public ATAdInfo getATTopAdInfo() { return null; }
}
