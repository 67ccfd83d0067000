// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;
import com.sigmob.windad.WindAdMetaData;
import java.util.Map;

public class WindNewInterstitialAd {
    public int bidFloor;
    public com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener windNewInterstitialAdListener;
    public boolean ready;
    public int bidEcpm;
    public String ecpm;
    public WindAdMetaData windAdMetaData;
    public WindNewInterstitialAdRequest windNewInterstitialAdRequest;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest windNewInterstitialAdRequest) {
        this.windNewInterstitialAdRequest = windNewInterstitialAdRequest;
    }

    public WindNewInterstitialAd() {
    }

    public WindAdMetaData getWindAdMetaData() {
        return windAdMetaData;
    }
    public String getEcpm() {
        return ecpm;
    }
    public void destroy() { }
    public void setBidEcpm(int p0) {
        this.bidEcpm = p0;
    }
    public boolean isReady() {
        return ready;
    }
    public void show(Object p0) { }
    public void setWindNewInterstitialAdListener(com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener p0) {
        this.windNewInterstitialAdListener = p0;
    }
    public void setBidFloor(int p0) {
        this.bidFloor = p0;
    }
    public void loadAd() { }

    public void sendWinNotificationWithInfo(Map<String,Object> map) { }
    public void sendLossNotificationWithInfo(Map<String,Object> map) { }
}
