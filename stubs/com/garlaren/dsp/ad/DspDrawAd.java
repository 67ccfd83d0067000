// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.garlaren.dsp.api.BidFailedReason;
import android.app.Activity;
import android.view.View;

public interface DspDrawAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        default void doShow( Activity activity) { }
        default void onDrawAdClick() { }
        default void onDrawAdShow() { }
        default void onDrawAdRenderSuccess( View view) { }
        default void onDrawAdPlayError(int i, String s) { }
        default void onDownloadConfirmDialogDismiss() { }
        default void onDownloadConfirmDialogShow() { }
        default void onDrawAdRenderFail(int i, String s) { }
    }

    String getRequestId();
    void onBiddingSuccess(int value, int value2);
    void onBiddingFailed(BidFailedReason bidFailedReason);
    int getEcpm();
    void setInteractionListener(com.garlaren.dsp.ad.DspDrawAd.InteractionListener drawAdItem);
    boolean isVolumeOn(boolean enabled);
    void render(Activity activity);

}
