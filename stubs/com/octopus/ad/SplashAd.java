// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd {
    public boolean valid;
    public int price;
    public String requestId;
    public Activity activity;
    public String message;
    public com.octopus.ad.SplashAdListener splashCallback;

    public SplashAd(Activity activity, String message, com.octopus.ad.SplashAdListener splashCallback) {
        this.activity = activity;
        this.message = message;
        this.splashCallback = splashCallback;
    }

    public SplashAd() {
    }

    public String getRequestId() {
        return requestId;
    }
    public int getPrice() {
        return price;
    }
    public void destroy() { }
    public void sendWinNotice(int p0) { }
    public void sendLossNotice(int p0, String p1, String p2) { }
    public boolean isValid() {
        return valid;
    }
    public void showAd(ViewGroup p0) { }
}
