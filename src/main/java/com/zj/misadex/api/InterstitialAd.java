package com.zj.misadex.api;
import java.util.Map;
import com.zj.zjsdkplug.internal.interstitial2.InterstitialAdProvider.InterstitialLoadListener;
import android.app.Activity;

public class InterstitialAd {
    public boolean ready;
    public int bidPrice;
    public AdRequest adRequest;
    public InterstitialLoadListener interstitialLoadListener;

    public InterstitialAd(AdRequest adRequest, InterstitialLoadListener interstitialLoadListener) {
        this.adRequest = adRequest;
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public InterstitialAd() {
    }

    public void destroyAd() { }
    public int getBidPrice() {
        return bidPrice;
    }
    public boolean isReady() {
        return ready;
    }
    public void showAd(Activity p0) { }
    public void loadAd() { }

    public void sendWinNotify(Map<String,Object> map) { }
    public void sendLossNotify(Map<String,Object> map) { }
}
