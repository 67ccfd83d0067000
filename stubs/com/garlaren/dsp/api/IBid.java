// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.api;

/** An ad that takes part in bidding: its price and the bid's outcome. */
public interface IBid {
    int getEcpm();

    void onBiddingSuccess(int winPrice, int secondPrice);

    void onBiddingFailed(BidFailedReason bidFailedReason);
}
