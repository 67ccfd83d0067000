/*
 * Contract for a loaded PTG interstitial: the listener set here hears click, dismiss, show and a
 * render error as an AdError, and showInteractionAd takes an Activity.
 */
package com.zj.adsdk.lib.interf;
import android.app.Activity;
import com.zj.adsdk.lib.model.AdError;

public interface PtgInteractionAd extends PtgAd {

    interface AdInteractionListener {
        void onAdClicked();
        void onAdDismiss();
        void onAdShow();
        void onRenderError(AdError adError);
    }

    NativeAdvertData getAdvertData();
    void setAdInteractionListener(AdInteractionListener listener);
    void showInteractionAd(Activity activity);
    void closureInterstitialAd();


}
