package com.zj.ads.core.interstitial;
import com.zj.ads.core.JuTuiAdSlot;
import android.app.Activity;

public class JuTuiInterstitialAd {
    public Context context;
    public JuTuiAdSlot juTuiAdSlot;
    public InterstitialLoadListener interstitialLoadListener;

    public JuTuiInterstitialAd(Context context, JuTuiAdSlot juTuiAdSlot, InterstitialLoadListener interstitialLoadListener) {
        this.context = context;
        this.juTuiAdSlot = juTuiAdSlot;
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public JuTuiInterstitialAd() {
    }
    public boolean valid;

    public void loadAd() { }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity p0) { }

    public static class Context {
    }

    public static class InterstitialLoadListener {
    }

}
