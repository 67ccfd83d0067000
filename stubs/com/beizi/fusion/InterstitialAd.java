// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import android.app.Activity;

public class InterstitialAd {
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

    public String getCustomExtraJsonData() { return null; }
    public int getECPM() { return 0; }
    public void destroy() { }
    public boolean isLoaded() { return false; }
    public void showAd(Activity p0) { }
    public void setAdVersion(int p0) { }
    public void loadAd() { }
}
