// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.app.Activity;

public class InterstitialAd {
    public Activity activity;
    public String message;
    public com.octopus.ad.InterstitialAdListener interstitialLoadListener;

    public InterstitialAd(Activity activity, String message, com.octopus.ad.InterstitialAdListener interstitialLoadListener) {
        this.activity = activity;
        this.message = message;
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public InterstitialAd() {
    }

    public String getRequestId() { return null; }
    public void setClickBackClose(boolean enabled) { }
    public void loadAd() { }
    public int getPrice() { return 0; }
    public void destroy() { }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public boolean isValid() { return false; }
    public void show(Activity activity) { }
}
