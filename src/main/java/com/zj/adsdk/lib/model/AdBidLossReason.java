package com.zj.adsdk.lib.model;

public class AdBidLossReason {

    public void setWinPrice(int p0) { }
}
