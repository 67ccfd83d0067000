package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * GMAdDislike wrapper around a TTAdDislike captured when the native ad builds it.
 */
public class PangleBannerAdapter$PangleNativeAd$1 implements GMAdDislike {
    public final PangleBannerAdapter.PangleNativeAd this$1;
    public final TTAdDislike val$ttAdDislike;

    public PangleBannerAdapter$PangleNativeAd$1(PangleBannerAdapter.PangleNativeAd nativeAd, TTAdDislike ttAdDislike) {
        this.this$1 = nativeAd;
        this.val$ttAdDislike = ttAdDislike;
    }

    public void setDislikeCallback(GMDislikeCallback callback) {
        // A null callback is ignored, leaving any earlier callback in place.
        if (callback != null) {
            this.val$ttAdDislike.setDislikeInteractionCallback(new PangleBannerAdapter$PangleNativeAd$1$1(this, callback));
        }

    }

    public void showDislikeDialog() {
        if (this.val$ttAdDislike != null) {
            this.val$ttAdDislike.showDislikeDialog();
        }

    }
}
