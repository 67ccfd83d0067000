// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.splashad.api;
import android.content.Context;
import com.anythink.core.api.ATAdStatusInfo;
import android.view.ViewGroup;
import android.app.Activity;

public class ATSplashAd {
    public boolean adReady;
    public Context context;
    public String message;
    public com.anythink.splashad.api.ATSplashAdListener splashListener;
    public int value;

    public ATSplashAd(Context context, String message, com.anythink.splashad.api.ATSplashAdListener splashListener, int value) {
        this.context = context;
        this.message = message;
        this.splashListener = splashListener;
        this.value = value;
    }

    public ATSplashAd() {
    }

    public void loadAd() { }
    public ATAdStatusInfo checkAdStatus() { return null; }
    public boolean isAdReady() {
        return adReady;
    }
    public void show(Activity activity, ViewGroup container) { }
}
