package com.zj.ads.core.splash;
import android.view.ViewGroup;

public class JuTuiSplashAd {
    public boolean valid;

    public void loadAd() { }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public void show(ViewGroup p0) { }
}
