package com.zj.ads.core.splash;
import android.view.ViewGroup;

public class JuTuiSplashAd {

    public void loadAd() { }
    public void destroy() { }
    public boolean isValid() { return false; }
    public void show(ViewGroup p0) { }
}
