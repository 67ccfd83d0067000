// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.api;

public class BidFailedReason {
    public int value;

    public BidFailedReason(int value) {
        this.value = value;
    }

    public BidFailedReason() {
    }

    public Object adnName;
    public Object winECPM;
    public Object requestId;
    public Object adUserName;
    public Object adTitle;
    public Object exposureStatus;
    public Object clickStatus;
}
