package com.zj.ads.core.splash;
import com.zj.ads.core.JuTuiAdSlot;
import android.view.ViewGroup;

public class JuTuiSplashAd {
    public Context context;
    public JuTuiAdSlot juTuiAdSlot;
    public SplashShowListener splashShowListener;

    public JuTuiSplashAd(Context context, JuTuiAdSlot juTuiAdSlot, SplashShowListener splashShowListener) {
        this.context = context;
        this.juTuiAdSlot = juTuiAdSlot;
        this.splashShowListener = splashShowListener;
    }

    public JuTuiSplashAd() {
    }
    public boolean valid;

    public void loadAd() { }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public void show(ViewGroup p0) { }

    public static class Context {
    }

    public static class SplashShowListener {
    }

}
