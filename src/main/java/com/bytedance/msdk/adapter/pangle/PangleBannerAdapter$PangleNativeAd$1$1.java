package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Forwards the dislike callbacks to the GMDislikeCallback given to setDislikeCallback.
 */
public class PangleBannerAdapter$PangleNativeAd$1$1 implements TTAdDislike.DislikeInteractionCallback {
    public final PangleBannerAdapter$PangleNativeAd$1 this$2;
    public final GMDislikeCallback val$callback;

    public PangleBannerAdapter$PangleNativeAd$1$1(PangleBannerAdapter$PangleNativeAd$1 parent, GMDislikeCallback callback) {
        this.this$2 = parent;
        this.val$callback = callback;
    }

    @Override
    public void onCancel() {
        this.val$callback.onCancel();
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        this.val$callback.onSelected(position, value);
        // After a dislike choice is forwarded, the banner is closed only when the native ad's
        // listener is an ITTAdapterBannerAdListener.
        if (PangleBannerAdapter.PangleNativeAd.a(this.this$2.this$1) instanceof ITTAdapterBannerAdListener) {
            PangleBannerAdapter.PangleNativeAd.b(this.this$2.this$1).onAdClosed();
        }

    }

    @Override
    public void onShow() {
        this.val$callback.onShow();
    }
}
