// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyapi;
import java.util.Map;
import android.view.View;

public interface JyNativeExpress {

    public interface AdInteractionListener {
    }

    public interface RenderListener {
        default void onAdClicked() { }
        default void onRenderFail(View from, int code, String message) { }
        default void onRenderSuccess(View from, float width, float height) { }
        default void onAdClose() { }
        default void onAdShow() { }
    }

    int getEcpm();
    void destroy();
    boolean isValid();
    void setAdInteractionListener(cn.jy.ad.sdk.jyapi.JyNativeExpress.AdInteractionListener nativeExpressViewAdapter);
    void setRenderListener(cn.jy.ad.sdk.jyapi.JyNativeExpress.RenderListener listener);
    void render();
    android.view.View getAdView();

    void reportBiddingSuccess(Map<String,Object> map);
    void reportBiddingFail(Map<String,Object> map);
}
