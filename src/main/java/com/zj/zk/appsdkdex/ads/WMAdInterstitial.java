package com.zj.zk.appsdkdex.ads;
import android.app.Activity;

public class WMAdInterstitial {
    public Builder builder;
    public InterstitialAdapterListener interstitialAdapterListener;

    public WMAdInterstitial(Builder builder, InterstitialAdapterListener interstitialAdapterListener) {
        this.builder = builder;
        this.interstitialAdapterListener = interstitialAdapterListener;
    }

    public WMAdInterstitial() {
    }
    public boolean ready;
    public int eCPM;
    public String requestId;

    public void load() { }
    public String getRequestId() {
        return requestId;
    }
    public void destroy() { }
    public void sendWinNotificationWithInfo(Object value) { }
    public int getECPM() {
        return eCPM;
    }
    public boolean isReady() {
        return ready;
    }
    public void show(Activity activity) { }

    public static class Builder {
    }

    public static class InterstitialAdapterListener {
    }

}
