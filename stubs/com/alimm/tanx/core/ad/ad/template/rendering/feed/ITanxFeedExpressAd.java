// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.ad.template.rendering.feed;
import android.view.View;
import android.app.Activity;
import com.alimm.tanx.core.ad.ITanxAd;

public interface ITanxFeedExpressAd extends ITanxAd {

    interface OnFeedAdListener {
        default void onClickCommitSuccess(ITanxAd iTanxAd) { }
        default void onExposureCommitSuccess(ITanxAd iTanxAd) { }
        default void onError(String s) { }
        default void onAdClose(ITanxAd iTanxAd) { }
        default void onClick(ITanxAd iTanxAd) { }
        default void onAdShow(ITanxAd iTanxAd) { }
    }

    void setOnFeedAdListener(OnFeedAdListener listener);
    View getAdView(Activity activity);
    void destroy();
}
