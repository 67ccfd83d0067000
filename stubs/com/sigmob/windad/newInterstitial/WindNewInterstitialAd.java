// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;

public class WindNewInterstitialAd {
    public WindNewInterstitialAdRequest windNewInterstitialAdRequest;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest windNewInterstitialAdRequest) {
        this.windNewInterstitialAdRequest = windNewInterstitialAdRequest;
    }

    public WindNewInterstitialAd() {
    }

    public Object getWindAdMetaData() { return null; }
    public String getEcpm() { return null; }
    public void destroy() { }
    public void setBidEcpm(int p0) { }
    public boolean isReady() { return false; }
    public void show(Object p0) { }
    public void setWindNewInterstitialAdListener(BaseLoadListener p0) { }
    public void setBidFloor(int p0) { }
    public void loadAd() { }

    public static class BaseLoadListener {
    }

}
