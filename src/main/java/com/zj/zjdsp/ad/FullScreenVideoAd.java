package com.zj.zjdsp.ad;
import android.app.Activity;

public class FullScreenVideoAd {
    public Activity activity;
    public String message;
    public AdLoadListener adLoadListener;

    public FullScreenVideoAd(Activity activity, String message, AdLoadListener adLoadListener) {
        this.activity = activity;
        this.message = message;
        this.adLoadListener = adLoadListener;
    }

    public FullScreenVideoAd() {
    }

    public static class AdLoadListener {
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
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity activity) { }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public void loadAd() { }
}
