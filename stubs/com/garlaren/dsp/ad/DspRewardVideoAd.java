// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.garlaren.dsp.api.BidFailedReason;
import android.app.Activity;

public interface DspRewardVideoAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        void reportBidFailed();
        void reportBidClick();
        void onRewardVideoShow();
        void onRewardVideoVerify();
        void onRewardVideoClose();
        void onRewardVideoClick();
        void onRewardVideoError(int i, String str);
    }

    String getRequestId();
    void onBiddingFailed(BidFailedReason bidFailedReason);
    boolean isValid();
    void setVolumeOn(boolean enabled);
    void setInteractionListener(com.garlaren.dsp.ad.DspRewardVideoAd.InteractionListener dspBiddingRewardVideo);
    void showRewardVideo(Activity activity);

}
