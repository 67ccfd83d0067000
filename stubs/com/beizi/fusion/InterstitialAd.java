// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import java.util.Map;
import android.app.Activity;

public class InterstitialAd {
    public int adVersion;
    public boolean loaded;
    public int eCPM;
    public String customExtraJsonData;
    public Activity activity;
    public String message;
    public com.beizi.fusion.InterstitialAdListener loaderAdListener;
    public int value;
    public int value2;

    public InterstitialAd(Activity activity, String message, com.beizi.fusion.InterstitialAdListener loaderAdListener, int value, int value2) {
        this.activity = activity;
        this.message = message;
        this.loaderAdListener = loaderAdListener;
        this.value = value;
        this.value2 = value2;
    }

    public InterstitialAd() {
    }

    public String getCustomExtraJsonData() {
        return customExtraJsonData;
    }
    public int getECPM() {
        return eCPM;
    }
    public void destroy() { }
    public boolean isLoaded() {
        return loaded;
    }
    public void showAd(Activity p0) { }
    public void setAdVersion(int p0) {
        this.adVersion = p0;
    }
    public void loadAd() { }

    public void sendWinNotificationWithInfo(Map<String,String> map) { }
    public void sendLossNotificationWithInfo(Map<String,String> map) { }
}
