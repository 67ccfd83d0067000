package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdError;

public interface PtgSplashAd {

    interface AdInteractionListener {
        void onDismiss(int dismissType);
        void onAdTimeOver();
        boolean isReady();
        void onAdShow();
        void onRenderSuccess();
        void onAdSkip();
        void onAdClicked();
        void onRenderError(AdError adError);
    }

}
