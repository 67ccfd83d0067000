// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.app.Activity;

public class RewardVideoAd {
    public String extraData;
    public boolean valid;
    public int price;
    public String requestId;
    public Activity activity;
    public String message;
    public com.octopus.ad.RewardVideoAdListener rewardCallbackBase;

    public RewardVideoAd(Activity activity, String message, com.octopus.ad.RewardVideoAdListener rewardCallbackBase) {
        this.activity = activity;
        this.message = message;
        this.rewardCallbackBase = rewardCallbackBase;
    }

    public RewardVideoAd() {
    }

    public String getRequestId() {
        return requestId;
    }
    public int getPrice() {
        return price;
    }
    public void destroy() { }
    public void sendWinNotice(int p0) { }
    public void sendLossNotice(int p0, String p1, String p2) { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity p0) { }
    public void loadAd() { }

    public void setExtraData(String message) {
        this.extraData = message;
    }
}
