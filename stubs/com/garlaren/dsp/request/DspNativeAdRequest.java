// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.request;

public class DspNativeAdRequest extends DspAdRequest {
    public DspNativeAdRequest(String codeId) {
        super(codeId);
    }

    public int adNum;

    public void setAdNum(int value) {
        this.adNum = value;
    }
}
