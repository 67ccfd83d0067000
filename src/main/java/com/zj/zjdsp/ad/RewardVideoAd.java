package com.zj.zjdsp.ad;
import android.app.Activity;

public class RewardVideoAd {
    public Activity activity;
    public String message;
    public RewardLoadListener rewardLoadListener;

    public RewardVideoAd(Activity activity, String message, RewardLoadListener rewardLoadListener) {
        this.activity = activity;
        this.message = message;
        this.rewardLoadListener = rewardLoadListener;
    }

    public RewardVideoAd() {
    }

    public static class RewardLoadListener {
        public String extraData;
        public int price;
        public boolean valid;
        public String requestId;
    }

    public String getRequestId() {
        return requestId;
    }
    public boolean isValid() {
        return valid;
    }
    public int getPrice() {
        return price;
    }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public void show(Activity activity) { }
    public void destroy() { }
    public void setExtraData(String message) {
        this.extraData = message;
    }
    public void loadAd() { }
}
