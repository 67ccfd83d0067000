// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;

public class WindNewInterstitialAdRequest {
    public boolean enableKeepOn;
    public String message;
    public String message2;
    public Object value;

    public WindNewInterstitialAdRequest(String message, String message2, Object value) {
        this.message = message;
        this.message2 = message2;
        this.value = value;
    }

    public WindNewInterstitialAdRequest() {
    }

    public void setEnableKeepOn(boolean p0) {
        this.enableKeepOn = p0;
    }
}
