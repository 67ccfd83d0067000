/*
 * Contract for a loaded PTG splash ad: set the listener, then call showAd with a host ViewGroup.
 * The listener's seven callbacks have no defaults, and render errors arrive as an AdError.
 */
package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdBidLossReason;
import android.view.ViewGroup;
import com.zj.adsdk.lib.model.AdError;

public interface PtgSplashAd extends PtgAd {

    interface AdInteractionListener {
        void onDismiss(int dismissType);
        void onAdTimeOver();
        void onAdShow();
        void onRenderSuccess();
        void onAdSkip();
        void onAdClicked();
        void onRenderError(AdError adError);
    }

    NativeAdvertData getAdvertData();
    void setSplashInteractionListener(AdInteractionListener listener);
    void showAd(ViewGroup container);


}
