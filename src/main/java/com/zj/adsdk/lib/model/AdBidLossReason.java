package com.zj.adsdk.lib.model;

public class AdBidLossReason {
    public int winPrice;

    public void setWinPrice(int p0) {
        this.winPrice = p0;
    }
}
