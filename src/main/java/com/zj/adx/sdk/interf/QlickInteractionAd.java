/*
 * Interstitial contract of the Qlick ADX, with the price as a String; QlickSdk.Interaction reports
 * show, click and dismiss to its listener.
 */
package com.zj.adx.sdk.interf;
import android.app.Activity;

public interface QlickInteractionAd {

    interface AdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdDismiss();
    }

    String getCreative_id();
    void destroy();
    String getPrice();
    void setAdInteractionListener(AdInteractionListener listener);
    void showInteractionAd(Activity activity);


}
