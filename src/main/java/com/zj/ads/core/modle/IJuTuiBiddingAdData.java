package com.zj.ads.core.modle;

/**
 * A JuTui ad that takes part in bidding: its price, and the result of the auction it is told.
 */
public interface IJuTuiBiddingAdData {

    /** Why a JuTui ad lost the auction. */
    enum LOSS_REASON {
        PRICE_FILTER,
        OTHER
    }

    /**
     * The price this ad bids with; the JuTui placeholders here report 0.
     */
    long getEcpm();

    void notifyWin(int price);

    void notifyLoss(int price, LOSS_REASON reason, String winner);
}
