package com.zj.zjsdkplug.internal.loader;

/**
 * An ad that took part in bidding and reports to its network when the winner is shown or clicked
 * (the network's loss notice for this ad goes out then). Ads with nothing to report keep the
 * no-op defaults.
 */
public interface BiddingAd {
    /**
     * Runs when the bidding's winner is shown, which need not be this ad.
     */
    default void onWinnerShow() {
    }

    default void onWinnerClick() {
    }
}
