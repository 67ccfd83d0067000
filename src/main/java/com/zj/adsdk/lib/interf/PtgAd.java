package com.zj.adsdk.lib.interf;

import com.zj.adsdk.lib.model.AdBidLossReason;

/** An ad of the PTG network: its price, the bid outcome it is told, whether it can show. */
public interface PtgAd {
    /**
     * Called when this ad won the auction, with the winning price and the second price.
     */
    void notifyBidWin(int winPrice, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    int getEcpm();

    void destroy();

    boolean isReady();
}
