package com.zj.misadex.api;

public class RewardAd {
    public AdRequest adRequest;
    public RewardLoadListener rewardLoadListener;

    public RewardAd(AdRequest adRequest, RewardLoadListener rewardLoadListener) {
        this.adRequest = adRequest;
        this.rewardLoadListener = rewardLoadListener;
    }

    public RewardAd() {
    }

    public void loadAd() { }

    public static class RewardLoadListener {
    }

}
