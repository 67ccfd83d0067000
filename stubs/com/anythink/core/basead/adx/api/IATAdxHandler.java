// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.basead.adx.api;
import java.util.Map;

public class IATAdxHandler {

    public static final int LOSS_REASON = 0;

    public static class LOSS_REASON {
    }

    public void notifyLose(LOSS_REASON lOSS_REASON, Double price, Map map) { }
}
