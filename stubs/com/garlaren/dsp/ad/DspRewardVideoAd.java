// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.garlaren.dsp.api.BidFailedReason;
import android.app.Activity;

public interface DspRewardVideoAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        default void reportBidFailed() { }
        default void reportBidClick() { }
        default void onRewardVideoShow() { }
        default void onRewardVideoVerify() { }
        default void onRewardVideoClose() { }
        default void onRewardVideoClick() { }
        default void onRewardVideoError(int i, String str) { }
    }

    String getRequestId();
    void onBiddingFailed(BidFailedReason bidFailedReason);
    boolean isValid();
    void setVolumeOn(boolean enabled);
    void setInteractionListener(com.garlaren.dsp.ad.DspRewardVideoAd.InteractionListener dspBiddingRewardVideo);
    void showRewardVideo(Activity activity);

}
