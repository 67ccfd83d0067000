package com.zj.adsdk.lib.model;

/** Why a PTG ad lost the auction: the loss code, the winner's price and the winner's network. */
public class AdBidLossReason {
    /**
     * All three stay null or zero until their setters are called, and nothing checks them.
     */
    public String lossCode;
    public int winPrice;
    public String winAdnId;

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }
}
