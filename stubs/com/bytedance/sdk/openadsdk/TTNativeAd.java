// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import android.view.View;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public interface TTNativeAd {

    public interface AdInteractionListener {
        boolean hasFeedAd();
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

}
