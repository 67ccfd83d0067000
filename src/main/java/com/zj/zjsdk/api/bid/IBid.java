package com.zj.zjsdk.api.bid;

/**
 * An ad that takes part in the app's own bidding: it is told whether it won (with the runner-up's
 * price) or lost (with the reason).
 */
public interface IBid {
    void onBidSuccess(BidSuccessInfo info);

    void onBidFailed(BidFailedReason reason);
}
