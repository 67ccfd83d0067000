package com.zj.misadex.api;
import java.util.Map;
import android.view.ViewGroup;

public class SplashAd {
    public AdRequest adRequest;
    public SplashCallback splashCallback;
    public int value;

    public SplashAd(AdRequest adRequest, SplashCallback splashCallback, int value) {
        this.adRequest = adRequest;
        this.splashCallback = splashCallback;
        this.value = value;
    }

    public SplashAd() {
    }
    public boolean ready;
    public int bidPrice;

    public void loadAd() { }
    public int getBidPrice() {
        return bidPrice;
    }
    public void showAd(ViewGroup p0) { }
    public void destroyAd() { }
    public boolean isReady() {
        return ready;
    }

    public void sendWinNotify(Map<String,Object> map) { }
    public void sendLossNotify(Map<String,Object> map) { }

    public static class SplashCallback {
    }

}
