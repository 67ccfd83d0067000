// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad.internal.nativead;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

public interface NativeAdEventListener {
    void onStateUpdate(boolean win, BidRecord record);
    void onResult(boolean win, BidRecord record);
    void onAdClose();
    void onAdRenderFailed(int code);
    void onAdClick();
    void onADExposed();
}
