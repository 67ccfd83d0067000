// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyapi;
import java.util.Map;
import android.app.Activity;

public interface JyRewardVideo {

    public interface AdInteractionListener {
        default void onReward(String info) { }
        default void onAdShow() { }
        default void onAdClicked() { }
        default void onVideoComplete() { }
        default void onAdClose() { }
    }

    int getEcpm();
    void setAdInteractionListener(cn.jy.ad.sdk.jyapi.JyRewardVideo.AdInteractionListener jyRewardVideoBasicAd);
    void showAd(Activity activity);
    boolean isValid();
    void destroy();

    void reportBiddingSuccess(Map<String,Object> map);
    void reportBiddingFail(Map<String,Object> map);
}
