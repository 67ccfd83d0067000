// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.garlaren.dsp.api.BidFailedReason;
import android.view.View;
import android.app.Activity;

public interface DspBannerAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        default void onBannerAdClick() { }
        default void onBannerAdClose() { }
        default void onBannerAdShow() { }
        default void onBannerAdShowError(int code, String msg) { }
    }

    String getRequestId();
    void onBiddingFailed(BidFailedReason bidFailedReason);
    void onBiddingSuccess(int value, int value2);
    int getEcpm();
    void setInteractionListener(com.garlaren.dsp.ad.DspBannerAd.InteractionListener dspBannerWrapper);
    View getBannerView(Activity activity);

}
