// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyapi;
import java.util.Map;
import android.app.Activity;

public interface JyInterstitial {

    public interface AdInteractionListener {
        default void onAdClicked() { }
        default void onAdClose() { }
        default void onAdShow() { }
    }

    int getEcpm();
    void destroy();
    boolean isValid();
    void setAdInteractionListener(cn.jy.ad.sdk.jyapi.JyInterstitial.AdInteractionListener p0);
    void showAd(Activity p0);

    void reportBiddingSuccess(Map<String,Object> map);
    void reportBiddingFail(Map<String,Object> map);
}
