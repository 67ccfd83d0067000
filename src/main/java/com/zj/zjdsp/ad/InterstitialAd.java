package com.zj.zjdsp.ad;
import com.zj.zjsdkplug.internal.interstitial2.InterstitialAdProvider.InterstitialLoadListener;
import android.app.Activity;

public class InterstitialAd {
    public boolean valid;
    public String requestId;
    public int price;
    public boolean clickBackClose;
    public Activity activity;
    public String message;
    public InterstitialLoadListener interstitialLoadListener;

    public InterstitialAd(Activity activity, String message, InterstitialLoadListener interstitialLoadListener) {
        this.activity = activity;
        this.message = message;
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public InterstitialAd() {
    }

    public void setClickBackClose(boolean enabled) {
        this.clickBackClose = enabled;
    }
    public void loadAd() { }
    public int getPrice() {
        return price;
    }
    public void destroy() { }
    public String getRequestId() {
        return requestId;
    }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity activity) { }
}
