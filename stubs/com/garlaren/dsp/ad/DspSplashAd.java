// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import android.content.Context;
import com.garlaren.dsp.api.BidFailedReason;
import android.view.ViewGroup;

public interface DspSplashAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        default void onSplashAdDismiss() { }
        default void onSplashAdShowError(int code, String msg) { }
        default void onSplashAdShow() { }
        default void onSplashAdClick() { }
        default void onSplashAdSkip() { }
    }

    String getRequestId();
    void onBiddingFailed(BidFailedReason bidFailedReason);
    int getEcpm();
    void onBiddingSuccess(int value, int value2);
    void setInteractionListener(com.garlaren.dsp.ad.DspSplashAd.InteractionListener splashAdAdapter);
    void show(Context context, ViewGroup container);


}
