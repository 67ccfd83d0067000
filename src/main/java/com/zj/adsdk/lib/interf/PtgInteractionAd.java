package com.zj.adsdk.lib.interf;
import android.app.Activity;
import com.zj.adsdk.lib.model.AdError;

public interface PtgInteractionAd extends PtgAd {

    interface AdInteractionListener {
        boolean isReady();
        void onAdClicked();
        void onAdDismiss();
        void onAdShow();
        void onRenderError(AdError adError);
    }

    NativeAdvertData getAdvertData();
    void setAdInteractionListener(InteractionAdAdapter interactionAdAdapter);
    void showInteractionAd(Activity activity);
    int getEcpm();
    void closureInterstitialAd();
    void destroy();

    static class InteractionAdAdapter {
    }

}
