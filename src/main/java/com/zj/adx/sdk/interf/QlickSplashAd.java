/*
 * Contract for a loaded splash ad. The host reads its creative id and price, sets a listener for
 * show, click, skip and time-over events, shows the ad in a container and then destroys it.
 */
package com.zj.adx.sdk.interf;
import android.view.ViewGroup;
import android.view.View;

public interface QlickSplashAd {

    interface AdInteractionListener {
        void onAdTimeOver();
        void onAdShow(View view, int i);
        void onAdSkip();
        void onAdClicked(View view, int i);
    }

    String getCreative_id();
    String getPrice();
    void setSplashInteractionListener(AdInteractionListener listener);
    void show(ViewGroup container);
    void destroy();


}
