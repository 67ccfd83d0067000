// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.app.Activity;

public class InterstitialAd {
    public boolean valid;
    public int price;
    public boolean clickBackClose;
    public String requestId;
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

    public String getRequestId() {
        return requestId;
    }
    public void setClickBackClose(boolean enabled) {
        this.clickBackClose = enabled;
    }
    public void loadAd() { }
    public int getPrice() {
        return price;
    }
    public void destroy() { }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity activity) { }
}
