package com.zj.zjsdkplug.internal.loader;

/**
 * An ad that lost a bid but is still told about the winner: when the winning ad is shown or
 * clicked, the loser reports its exposure failure to its own network.
 */
public interface BiddingAd {
    void onWinnerShow();

    void onWinnerClick();
}
