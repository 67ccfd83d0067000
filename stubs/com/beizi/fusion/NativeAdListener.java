// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import android.view.View;

public interface NativeAdListener {
    default void onAdClosed() { }
    default void onAdClosed(View view) { }
    default void onAdClick() { }
    default void onAdShown() { }
    default void onAdLoaded(View adView) { }
    default void onAdFailed(int errorCode) { }
}
