// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.interstitial.api;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import android.app.Activity;

public class ATInterstitial {
    public com.anythink.interstitial.api.ATInterstitialListener adListener;
    public boolean adReady;
    public Context context;
    public String message;

    public ATInterstitial(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public ATInterstitial() {
    }

    public ATAdInfo checkAdStatus() { return null; }
    public boolean isAdReady() {
        return adReady;
    }
    public void show(Activity activity) { }
    public void setAdListener(com.anythink.interstitial.api.ATInterstitialListener adListenerBase) {
        this.adListener = adListenerBase;
    }
    public void load() { }

}
