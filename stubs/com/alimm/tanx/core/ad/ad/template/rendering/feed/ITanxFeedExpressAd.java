// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.ad.template.rendering.feed;
import android.view.View;
import android.app.Activity;
import com.alimm.tanx.core.ad.ITanxAd;

public interface ITanxFeedExpressAd extends ITanxAd {

    interface OnFeedAdListener {
        void onClickCommitSuccess(ITanxAd iTanxAd);
        void onExposureCommitSuccess(ITanxAd iTanxAd);
        void onError(String s);
        void onAdClose(ITanxAd iTanxAd);
        void onClick(ITanxAd iTanxAd);
        void onAdShow(ITanxAd iTanxAd);
    }

    void setOnFeedAdListener(OnFeedAdListener listener);
    View getAdView(Activity activity);
    void destroy();
}
