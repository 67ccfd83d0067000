// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.basead.adx.api;
import java.util.Map;

public class IATAdxHandler {

    public enum LOSS_REASON { LOSS_TO_AUCTION_FLOOR, LOSS_TO_HIGHER_BID, LOSS_TO_NORMAL }

    public void notifyLose(LOSS_REASON lOSS_REASON, Double price, Map map) { }

    public void notifyWin(Map<String,Object> map) { }
}
