/*
 * Events for a native ad, registered through setNativeAdEventListener; PlaceholderNativeAdData
 * raises only click and exposure.
 */
package com.zj.misadex.api;
import com.zj.misadex.api.AdError;
import android.view.View;

public interface NativeAdAllEventListener {
    void onAdRenderFail(AdError error);
    void onAdClose(View view);
    void onAdExposed();
    void onAdClicked();
}
