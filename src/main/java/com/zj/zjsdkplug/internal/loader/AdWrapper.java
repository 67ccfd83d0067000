package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

/**
 * A loaded ad as the AdController sees it: it is bound to its controller, receives the
 * controller's events (2 show error, 3 view ready, 4 shown, 5 clicked, 6 ready, 7 skipped,
 * 8 closed, 9 complete, 10 reward result) and the bid result, and gives its price and bid info.
 */
public interface AdWrapper {
    void bind(AdController controller);

    /**
     * The event ids are the ones listed above. code and msg carry the error for a show error.
     */
    void onEvent(int event, int code, String msg, Object extra);

    /**
     * This may throw, so callers have to catch what a network's bid notice throws.
     */
    void onBidResult(boolean win, BidRecord record) throws Throwable;

    boolean isAdValid();

    void onDestroy();

    /** The network's own price for this ad; a network that gives none bids 0. */
    default int getEcpm() {
        // A network without its own price bids 0, which loses to any positive price.
        return 0;
    }

    AdInfo2 getBidInfo();
}
