package com.zj.ads.core.interstitial;
import android.app.Activity;

public class JuTuiInterstitialAd {

    public void loadAd() { }
    public void destroy() { }
    public boolean isValid() { return false; }
    public void show(Activity p0) { }
}
