package com.zj.misadex.api;
import java.util.Map;
import android.view.View;

public class BannerAd {
    public AdRequest adRequest;
    public BannerLoadListener bannerLoadListener;

    public BannerAd(AdRequest adRequest, BannerLoadListener bannerLoadListener) {
        this.adRequest = adRequest;
        this.bannerLoadListener = bannerLoadListener;
    }

    public BannerAd() {
    }
    public View bannerView;
    public boolean ready;
    public int bidPrice;

    public int getBidPrice() {
        return bidPrice;
    }
    public void destroyAd() { }
    public boolean isReady() {
        return ready;
    }
    public View getBannerView() {
        return bannerView;
    }
    public void loadAd() { }

    public void sendWinNotify(Map<String,Object> map) { }
    public void sendLossNotify(Map<String,Object> map) { }

    public static class BannerLoadListener {
    }

}
