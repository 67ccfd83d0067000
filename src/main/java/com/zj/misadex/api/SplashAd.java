package com.zj.misadex.api;
import android.view.ViewGroup;

public class SplashAd {

    public void loadAd() { }
    public int getBidPrice() { return 0; }
    public void showAd(ViewGroup p0) { }
    public void destroyAd() { }
    public boolean isReady() { return false; }
}
