package com.zj.ads.core.interstitial;
import android.app.Activity;

public class JuTuiInterstitialAd {
    public boolean valid;

    public void loadAd() { }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity p0) { }
}
