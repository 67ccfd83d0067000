// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import android.app.Activity;

public interface TTNativeExpressAd {

    /** What an express ad tells its listener: rendered (with its view) or not, shown, tapped. */
    public interface ExpressAdInteractionListener {
        void onAdClicked(android.view.View view, int type);
        void onAdShow(android.view.View view, int type);
        void onRenderFail(android.view.View view, String message, int code);
        void onRenderSuccess(android.view.View view, float width, float height);
    }

    /**
     * Empty here; the SDK's listener declares video load, play and error callbacks.
     */
    public interface ExpressVideoAdListener {
    }

    Map<String,Object> getMediaExtraInfo();
    void destroy();
    void setExpressInteractionListener(com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener ttDrawExpressAd);
    void setVideoAdListener(com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressVideoAdListener listener);
    void setDislikeCallback(Activity activity, com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener ttDrawExpressAd);
    void setCanInterruptVideoPlay(boolean enabled);
    void render();

}
