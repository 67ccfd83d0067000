// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A placeholder rewarded video: load reports it loaded and cached; show plays it through at once (shown, complete, reward, closed). */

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
    public void destroy() { valid = false; rewardCallbackBase = null; }
    public void sendWinNotice(int p0) { }
    public void sendLossNotice(int p0, String p1, String p2) { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity activity) {
        if (!valid || rewardCallbackBase == null) return;
        valid = false;
        rewardCallbackBase.onRewardVideoAdShown();
        rewardCallbackBase.onRewardVideoAdComplete();
        rewardCallbackBase.onRewarded(new RewardItem());
        rewardCallbackBase.onRewardVideoAdClosed();
    }
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                valid = true;
                if (requestId == null) requestId = java.util.UUID.randomUUID().toString();
                if (rewardCallbackBase != null) {
                    rewardCallbackBase.onRewardVideoAdLoaded();
                    rewardCallbackBase.onRewardVideoCached();
                    rewardCallbackBase.onRewardVideoCached(true);
                }
            }
        });
    }

    public void setExtraData(String message) {
        this.extraData = message;
    }
}
