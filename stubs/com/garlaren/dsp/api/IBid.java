// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.api;

public class IBid {
    public int ecpm;

    public int getEcpm() {
        return ecpm;
    }
    public void onBiddingSuccess(int value, int value2) { }
    public void onBiddingFailed(BidFailedReason bidFailedReason) { }
}
