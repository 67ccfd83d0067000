// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.ad.template.rendering.table.screen;
import com.alimm.tanx.core.ad.ad.table.screen.model.TableScreenParam;
import android.app.Activity;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.ad.ITanxAd;

public interface ITanxTableScreenExpressAd extends ITanxAd {

    interface OnTableScreenAdListener {
        default void onAdClicked(TanxAdView tanxAdView, ITanxAd ad) { }
        default void onAdShake() { }
        default void onClickCommitSuccess(ITanxAd iTanxAd) { }
        default void onError(TanxError error) { }
        default void onExposureCommitSuccess(ITanxAd iTanxAd) { }
        default void onAdClose() { }
        default void onAdShow(ITanxAd ad) { }
    }

    void setOnTableScreenAdListener(OnTableScreenAdListener listener);
    void showAd(Activity activity, TableScreenParam tableScreenParam);
    void destroy();
}
