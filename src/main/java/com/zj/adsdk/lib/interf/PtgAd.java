package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdBidLossReason;

public class PtgAd {
    public boolean ready;
    public int ecpm;

    public void notifyBidWin(int value, int value2) { }
    public void notifyBidLoss(AdBidLossReason adBidLossReason) { }
    public int getEcpm() {
        return ecpm;
    }
    public void destroy() { }
    public boolean isReady() {
        return ready;
    }
}
