// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.loader;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

public interface InteractionListener {
    void onAdExposure();
    void onAdClicked();
    void onAdClosed();
    void onStateChange(boolean isWin, BidRecord rec) throws Throwable;
}
