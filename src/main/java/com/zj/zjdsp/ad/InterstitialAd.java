package com.zj.zjdsp.ad;
import com.zj.zjsdkplug.internal.interstitial2.InterstitialAdProvider.InterstitialLoadListener;
import android.app.Activity;

public class InterstitialAd {
    public Activity activity;
    public String message;
    public InterstitialLoadListener interstitialLoadListener;

    public InterstitialAd(Activity activity, String message, InterstitialLoadListener interstitialLoadListener) {
        this.activity = activity;
        this.message = message;
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public InterstitialAd() {
    }
}
