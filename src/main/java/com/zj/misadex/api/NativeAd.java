package com.zj.misadex.api;
import java.util.Map;

public class NativeAd {
    public AdRequest adRequest;
    public NativeAdLoader nativeAdLoader;

    public NativeAd(AdRequest adRequest, NativeAdLoader nativeAdLoader) {
        this.adRequest = adRequest;
        this.nativeAdLoader = nativeAdLoader;
    }

    public NativeAd() {
    }
    public NativeAdWrapper apkDownloadListener;
    public boolean ready;
    public int bidPrice;

    public void loadAd() { }
    public int getBidPrice() {
        return bidPrice;
    }
    public boolean isReady() {
        return ready;
    }
    public void destroyAd() { }
    public void setApkDownloadListener(NativeAdWrapper nativeAdWrapper) {
        this.apkDownloadListener = nativeAdWrapper;
    }

    public static class NativeAdWrapper {
    }

    public void sendWinNotify(Map<String,Object> map) { }
    public void sendLossNotify(Map<String,Object> map) { }

    public static class NativeAdLoader {
    }

}
