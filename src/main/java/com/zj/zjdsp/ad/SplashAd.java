package com.zj.zjdsp.ad;
import android.app.Activity;

public class SplashAd {
    public Activity activity;
    public String message;
    public SplashLoadListener splashLoadListener;

    public SplashAd(Activity activity, String message, SplashLoadListener splashLoadListener) {
        this.activity = activity;
        this.message = message;
        this.splashLoadListener = splashLoadListener;
    }

    public SplashAd() {
    }
}
