package com.zj.zjdsp.ad;
import android.app.Activity;

public class FullScreenVideoAd {
    public Activity activity;
    public String message;
    public AdLoadListener adLoadListener;

    public FullScreenVideoAd(Activity activity, String message, AdLoadListener adLoadListener) {
        this.activity = activity;
        this.message = message;
        this.adLoadListener = adLoadListener;
    }

    public FullScreenVideoAd() {
    }
}
