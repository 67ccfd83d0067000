// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;
import com.garlaren.dsp.api.BidFailedReason;
import android.app.Activity;
import android.view.View;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

public interface DspDrawAd extends com.garlaren.dsp.api.IBid {

    public interface InteractionListener {
        void doShow( Activity activity);
        void onDrawAdClick();
        void onDrawAdShow();
        void onDrawAdRenderSuccess( View view);
        void onDrawAdPlayError(int i, String s);
        void onDownloadConfirmDialogDismiss();
        void onStateUpdate(boolean isWin, BidRecord record) throws Throwable;
        void onDownloadConfirmDialogShow();
        void onDrawAdRenderFail(int i, String s);
    }

    String getRequestId();
    void onBiddingSuccess(int value, int value2);
    void onBiddingFailed(BidFailedReason bidFailedReason);
    int getEcpm();
    void setInteractionListener(com.garlaren.dsp.ad.DspDrawAd.InteractionListener drawAdItem);
    boolean isVolumeOn(boolean enabled);
    void render(Activity activity);

}
