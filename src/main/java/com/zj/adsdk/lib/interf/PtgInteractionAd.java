package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdError;

public interface PtgInteractionAd {

    interface AdInteractionListener {
        boolean isReady();
        void onAdClicked();
        void onAdDismiss();
        void onAdShow();
        void onRenderError(AdError adError);
    }

}
