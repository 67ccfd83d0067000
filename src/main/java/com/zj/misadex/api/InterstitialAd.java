package com.zj.misadex.api;
import android.app.Activity;

public class InterstitialAd {

    public void destroyAd() { }
    public int getBidPrice() { return 0; }
    public boolean isReady() { return false; }
    public void showAd(Activity p0) { }
    public void loadAd() { }
}
