/*
 * Only holds the listener that QlickRenderAd reports clicks and its single show to.
 */
package com.zj.adx.sdk.interf;

public interface QlickNativeAd {

    interface AdInteractionListener {
        void onAdClicked(android.view.View view, QlickNativeAd ad);
        void onAdShow(QlickNativeAd ad);
    }

}
