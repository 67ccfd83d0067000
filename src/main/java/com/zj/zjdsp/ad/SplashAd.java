package com.zj.zjdsp.ad;
import android.view.ViewGroup;
import android.app.Activity;

public class SplashAd {
    public Activity activity;
    public String message;
    public SplashLoadListener splashLoadListener;

    public SplashAd(Activity activity, String message, SplashLoadListener splashLoadListener) {
        this.activity = activity;
        this.message = message;
        this.splashLoadListener = splashLoadListener;
    }

    public SplashAd() {
    }

    public static class SplashLoadListener {
        public boolean valid;
        public int price;
        public String requestId;
    }

    public String getRequestId() {
        return requestId;
    }
    public int getPrice() {
        return price;
    }
    public boolean isValid() {
        return valid;
    }
    public void destroy() { }
    public void showAd(ViewGroup container) { }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
}
