// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import android.view.View;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public interface TTNativeAd {

    public interface AdInteractionListener {
        default void onAdClicked(View view, TTNativeAd ad) { }
        default void onAdCreativeClick(View view, TTNativeAd ad) { }
        default void onAdShow(TTNativeAd ad) { }
    }

}
