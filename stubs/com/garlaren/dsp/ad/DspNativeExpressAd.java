// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import android.view.View;
import com.garlaren.dsp.api.BidFailedReason;
import android.app.Activity;

public interface DspNativeExpressAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        default void doShow(Activity activity) { }
        default void onNativeExpressAdRenderFail(int errorCode, String message) { }
        default void onNativeExpressAdClick() { }
        default void onNativeExpressAdShow() { }
        default void onNativeExpressAdClose() { }
    }

    String getRequestId();
    void onBiddingSuccess(int value, int value2);
    void onBiddingFailed(BidFailedReason bidFailedReason);
    int getEcpm();
    void setInteractionListener(com.garlaren.dsp.ad.DspNativeExpressAd.InteractionListener dspBiddingExpressAd);
    View getNativeExpressView(Activity activity);

}
