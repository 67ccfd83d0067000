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
}
