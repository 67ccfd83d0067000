// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.bean;

public class TanxBiddingInfo {
    public boolean bidResult;
    public int winPrice;
    public long bidPrice;

    public long getBidPrice() {
        return bidPrice;
    }

    public void setWinPrice(int value) {
        this.winPrice = value;
    }

    public void setBidResult(boolean enabled) {
        this.bidResult = enabled;
    }
}
