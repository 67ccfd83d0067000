package com.zj.ads.core.modle;

public class IJuTuiBiddingAdData {

    public static final int LOSS_REASON = 0;
    public static class LOSS_REASON {
        public int ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }
    public void notifyWin(int p0) { }

    public Object notifyLoss(int p0, LOSS_REASON p1, String p2) { return null; }
}
