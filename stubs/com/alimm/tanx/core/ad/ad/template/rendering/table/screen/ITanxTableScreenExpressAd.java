// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.ad.template.rendering.table.screen;
import com.alimm.tanx.core.ad.ad.table.screen.model.TableScreenParam;
import android.app.Activity;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.ad.ITanxAd;

public interface ITanxTableScreenExpressAd extends ITanxAd {

    interface OnTableScreenAdListener {
        void onAdClicked(TanxAdView tanxAdView, ITanxAd ad);
        void onAdShake();
        void onClickCommitSuccess(ITanxAd iTanxAd);
        void onError(TanxError error);
        void onExposureCommitSuccess(ITanxAd iTanxAd);
        void onAdClose();
        void onAdShow(ITanxAd ad);
    }

    void setOnTableScreenAdListener(OnTableScreenAdListener listener);
    void showAd(Activity activity, TableScreenParam tableScreenParam);
    void destroy();
}
