/*
 * Wraps one loaded KsBannerAd as a bidding-capable express ad. The constructor takes the request's
 * llsid as placementId, onBidResult forwards the auction outcome to the SDK, and the SDK's
 * interaction callbacks are relayed to the ad object from getAdObjectOrEmpty. A lost bid stores
 * its exposure-failure pair in exposureFailure, which onWinnerShow and onWinnerClick later
 * re-report with the show or click flag set. showInContainer and renderAd both take the view from
 * bannerAd.getView, with this object as listener and a config from createPlayConfig. After
 * onDestroy clears bannerAd, isAdValid is false, getEcpm returns 0, and onBidResult and the winner
 * callbacks do nothing.
 */
package com.zj.zjsdkplug.internal.banner4;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class BannerAd extends AdNativeExpressBase implements KsBannerAd.BannerAdInteractionListener, BiddingAd {

    /**
     * Used as the log tag, and with a trailing "_" as the prefix passed to ErrorReporter.
     */
    public static final String ERROR_CODE = "-4011";

    public KsBannerAd bannerAd;
    /**
     * Set only when the bid is lost; it stays null for a winning ad, so the winner callbacks
     * report nothing in that case.
     */
    public Pair<Integer, Object> exposureFailure;

    public BannerAd(KsBannerAd bannerAd) {
        this.bannerAd = bannerAd;
        // Reading the media extra info is best effort: any throwable is swallowed and placementId
        // keeps its inherited value.
        try {
            Map<String, Object> mei = bannerAd.getMediaExtraInfo();
            if (mei != null) {
                Object llsid = mei.get("llsid");
                if (llsid != null) {
                    placementId = llsid.toString();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bid) throws Throwable {
        if (bannerAd == null) {
            return;
        }

        if (isWin) {
            // On a win the SDK is given the ad's own eCPM together with the status from the bid
            // record.
            bannerAd.setBidEcpm(bannerAd.getECPM(), bid.status);
        } else {
            // The pair is kept so the same reason object can be sent again later, once the winner
            // is shown or clicked.
            exposureFailure = BidUtils.buildExposureFailedReason(bid);
            bannerAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        }
    }

    /**
     * Returns a config only for material type 1, with sound on or off per the ad object's
     * isEnabled(); for any other type it returns null, which getView receives as is.
     */
    public final KsAdVideoPlayConfig createPlayConfig() {
        if (bannerAd.getMaterialType() == 1) {
            KsAdVideoPlayConfig ksAdVideoPlayConfig = new KsAdVideoPlayConfig.Builder().build();
            ksAdVideoPlayConfig.setVideoSoundEnable(getAdObjectOrEmpty().isEnabled());
            return ksAdVideoPlayConfig;
        }
        return null;
    }

    @Override
    public boolean isAdValid() {
        return bannerAd != null;
    }

    @Override
    public void onWinnerShow() {
        // Marks the stored loss reason as shown and sends it again; failures are logged under
        // ERROR_CODE and not thrown.
        if (exposureFailure != null && bannerAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
                bannerAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
            } catch (Throwable e) {
                Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", e);
            }
        }
    }

    @Override
    public void onWinnerClick() {
        // Sets the click flag on the same reason object, so a click reported after onWinnerShow
        // carries both the show and the click flag.
        if (exposureFailure != null && bannerAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
                bannerAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
            } catch (Throwable e) {
                Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", e);
            }
        }
    }

    @Override
    public int getEcpm() {
        // Returns 0 both after destroy and when getECPM throws, so callers see those cases as a
        // zero price.
        if (bannerAd != null) {
            try {
                return bannerAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerAd = null;
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            // getView is called again on every show; the view it returns may already be attached
            // from an earlier call, which the checks below handle.
            View adView = bannerAd.getView(activity, this, createPlayConfig());

            if (adView == null) {
                onAdShowError(993006, "getBannerView return null");
                return;
            }

            // 重复调用同一容器，不变
            if (adView.getParent() != null && adView.getParent() == container) {
                return;
            }
            // A view attached to some other parent is detached first; if removal throws, the
            // method returns without adding the view or reporting an error.
            if (adView.getParent() != null) { // unsafe cast
                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Throwable e) {
                    return;
                }
            }

            // If the container has no layout params and the caller gives no positive width, the
            // container gets MATCH_PARENT by WRAP_CONTENT. If the container's width is zero or
            // negative but not MATCH_PARENT, the caller must supply a positive width. Example:
            // container width WRAP_CONTENT (-2) and layoutParams null gives error 993012, and
            // nothing is added.
            ViewGroup.LayoutParams parentParams = container.getLayoutParams();
            if (parentParams == null && (layoutParams == null || layoutParams.width <= 0)) {
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (parentParams != null && parentParams.width <= 0 && parentParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                // 容器宽度不可用时，需由传入的 layoutParams 给出宽度
                if (layoutParams == null || layoutParams.width <= 0) {
                    onAdShowError(993012, "\u5bb9\u5668LayoutParams\u7684width\u9700\u8981\u4e3aMATCH_PARENT\u6216\u56fa\u5b9a\u503c");
                    return;
                }
            }
            // With no caller params, the view fills the container's width and wraps its height.
            container.addView(adView, layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
        } catch (Throwable e) {
            // Any throwable here is logged and reported as 993002 through ErrorReporter; it does
            // not go through onAdShowError.
            Logger.errorWithStack(ERROR_CODE, "getView error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // Unlike showInContainer, the view goes to onViewReady with no null check and no
            // attaching; the receiver places it.
            getAdObjectOrEmpty().onViewReady(bannerAd.getView(activity, this, createPlayConfig()));
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "getView error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    /**
     * The SDK's click, show and close callbacks map to onClick, show and onComplete on the ad
     * object.
     */
    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClose() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onAdShowError(int code, String extra) {
        // The failure is reported first, then delivered to the ad object's error callback.
        getAdObjectOrEmpty().reportFailure(code, extra);
        getAdObjectOrEmpty().onError(code, extra);
    }

}
