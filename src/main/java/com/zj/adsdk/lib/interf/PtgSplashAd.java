package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdBidLossReason;
import android.view.ViewGroup;
import com.zj.adsdk.lib.model.AdError;

public interface PtgSplashAd extends PtgAd {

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

    NativeAdvertData getAdvertData();
    int getEcpm();
    void notifyBidWin(int value, int value2);
    void notifyBidLoss(AdBidLossReason adBidLossReason);
    void setSplashInteractionListener(SplashAdWrapper splashAdWrapper);
    void showAd(ViewGroup container);
    void destroy();

    static class SplashAdWrapper {
    }

}
