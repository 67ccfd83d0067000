// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyapi;
import java.util.Map;
import android.view.ViewGroup;

public interface JySplash {

    public interface AdInteractionListener {
        default void onAdClicked() { }
        default void onAdClose() { }
        default void onAdExposure() { }
        default void onAdShow() { }
    }

    void destroy();
    int getEcpm();
    boolean isValid();
    void setAdInteractionListener(cn.jy.ad.sdk.jyapi.JySplash.AdInteractionListener splashAdapter);
    void showAd(ViewGroup container);

    void reportBiddingSuccess(Map<String,Object> map);
    void reportBiddingFail(Map<String,Object> map);
}
