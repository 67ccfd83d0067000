package com.zj.misadex.api;

public class RewardAd {

    public void loadAd() { }
}
