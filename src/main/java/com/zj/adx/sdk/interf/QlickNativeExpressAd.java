/*
 * Express ad contract of the Qlick ADX: set the listener and the dislike callback, then call
 * render. QlickSdk.Banner calls onRenderSuccess during render, so a listener set afterwards misses
 * it.
 */
package com.zj.adx.sdk.interf;
import android.app.Activity;

public interface QlickNativeExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(android.view.View adView);
        void onAdShow(android.view.View adView);
        void onRenderSuccess(android.view.View adView);
        void onRenderFail(android.view.View adView, String msg, int errorCode);
    }

    String getCreative_id();
    String getPrice();
    void destroy();
    void setExpressInteractionListener(ExpressAdInteractionListener listener);
    void setDislikeCallback(Activity activity, QlickAdDislike.DislikeInteractionCallback callback);
    void render();


}
