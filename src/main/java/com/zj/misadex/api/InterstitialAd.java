package com.zj.misadex.api;
import android.app.Activity;

public class InterstitialAd {
    public AdRequest adRequest;
    public InterstitialLoadListener interstitialLoadListener;

    public InterstitialAd(AdRequest adRequest, InterstitialLoadListener interstitialLoadListener) {
        this.adRequest = adRequest;
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public InterstitialAd() {
    }

    public void destroyAd() { }
    public int getBidPrice() { return 0; }
    public boolean isReady() { return false; }
    public void showAd(Activity p0) { }
    public void loadAd() { }
}
