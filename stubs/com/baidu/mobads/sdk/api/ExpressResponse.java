// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import android.view.View;

public interface ExpressResponse {

    /** What an express ad tells its listener: rendered or not, exposed, clicked. */
    public interface ExpressInteractionListener {
        void onAdRenderSuccess(View view, float width, float height);
        void onAdRenderFail(View view, String message, int code);
        void onAdExposed();
        void onAdClick();
        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        default void onDislikeWindowShow() { }
        default void onDislikeWindowClose() { }
        default void onDislikeItemClick(String s) { }
    }

    String getAdDataForKey(String message);
    String getECPMLevel();
    boolean isReady(Object value);
    void setExpectedSizePixel(Integer integer, Integer integer2);
    void setInteractionListener(com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener baiduExpressAd);
    void setAdDislikeListener(com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener baiduExpressAd);
    void render();
    View getExpressAdView();
    void destroy();

}
