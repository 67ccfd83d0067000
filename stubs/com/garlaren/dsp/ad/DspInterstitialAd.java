// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.garlaren.dsp.api.BidFailedReason;
import android.app.Activity;

public interface DspInterstitialAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        default void onInterstitialAdShow() { }
        default void onInterstitialAdError(int i, String s) { }
        default void reportBidFailed() { }
        default void onInterstitialAdClose() { }
        default void onInterstitialAdClick() { }
    }

    String getRequestId();
    void setVolumeOn(boolean enabled);
    void setInteractionListener(com.garlaren.dsp.ad.DspInterstitialAd.InteractionListener dspInterstitialDirectAdapter);
    void showInterstitialAd(Activity activity);
    void onBiddingSuccess(int value, int value2);
    void onBiddingFailed(BidFailedReason bidFailedReason);
    int getEcpm();

}
