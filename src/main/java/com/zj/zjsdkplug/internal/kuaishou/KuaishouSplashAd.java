/*
 * Adapts a Kuaishou splash-screen ad to the SDK's splash base. The loader wraps the SDK object,
 * showIn places its view into a host container, and the SDK's interaction callbacks are forwarded
 * to the delegate as show, click, complete and error events. It also takes part in bidding:
 * onBidResult either confirms the winning price to the SDK or builds a loss reason. That reason is
 * kept in exposureFailure and re-reported with the show or click flag set when the winning ad is
 * shown or clicked. onDestroy drops the SDK reference, after which isAdValid is false and the
 * bidding callbacks return early.
 */
package com.zj.zjsdkplug.internal.kuaishou;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class KuaishouSplashAd extends SplashAdBase implements KsSplashScreenAd.SplashScreenAdInteractionListener, BiddingAd {

    public static final String CODE = "-0011";

    public KsSplashScreenAd splashAd;
    /**
     * Loss reason built by onBidResult, with first passed as the code and second cast to the
     * reason object. It stays null when the bid won or no result arrived, which turns onWinnerShow
     * and onWinnerClick into no-ops.
     */
    public Pair<Integer, Object> exposureFailure;

    public KuaishouSplashAd(KsSplashScreenAd ad) {
        this.splashAd = ad;
        try {
            // The llsid entry of the media extras, if present, becomes codeId. Any exception from
            // the SDK is swallowed, so a missing field never stops construction.
            Map<String, Object> extraInfo = ad.getMediaExtraInfo();
            if (extraInfo != null) {
                Object requestId = extraInfo.get("llsid");
                if (requestId != null) this.codeId = requestId.toString();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bidRecord) {
        if (splashAd == null) return;
        if (success) {
            // On a win, the SDK's own eCPM is passed back as the bid price together with the
            // record's status.
            splashAd.setBidEcpm(splashAd.getECPM(), bidRecord.status);
        } else {
            exposureFailure = BidUtils.buildExposureFailedReason(bidRecord);
            splashAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        }
    }

    @Override
    public void onWinnerShow() {
        // Re-sends the stored loss reason with its show flag set to 1, so the SDK learns that the
        // auction winner was displayed. Without an earlier loss there is nothing to send.
        if (exposureFailure != null && splashAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
                splashAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
            } catch (Throwable e) {
                Logger.warnWithStack(CODE, "reportAdExposureFailed error", e);
            }
        }
    }

    @Override
    public int getEcpm() {

        if (splashAd != null) {
            try {
                // Returns the ad's eCPM; 0 when the ad is gone or the SDK call throws.
                return splashAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(CODE, "getECPM error", e);
            }
        }

        return 0;
    }

    @Override
    public void onWinnerClick() {
        // Same as onWinnerShow, but sets the click flag before re-sending the reason.
        if (exposureFailure != null && splashAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
                splashAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
            } catch (Throwable e) {
                Logger.warnWithStack(CODE, "reportAdExposureFailed error", e);
            }
        }
    }

    @Override
    public void onAdClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdShowEnd() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onAdShowError(int code, String extra) {
        // The failure is reported first and then handed to the delegate as an error.
        getDelegateOrDefault().reportFailure(code, extra);
        getDelegateOrDefault().onError(code, extra);
    }

    @Override
    public void onAdShowStart() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes isAdValid return false and the bid callbacks return early.
        splashAd = null;
    }

    @Override
    public void onSkippedAd() {
        // A skip ends the ad the same way as onAdShowEnd, through onComplete.
        getDelegateOrDefault().onComplete();
    }

    @Override
    public boolean isAdValid() {
        return splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container != null) {
            try {
                container.removeAllViews();
                // The SDK view is fetched with the application context and this object as its
                // interaction listener. It fills the container after any earlier children are
                // removed.
                container.addView(splashAd.getView(SdkManager.InstanceHolder.INSTANCE.getAppContext(), this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Throwable e) {
                Logger.errorWithStack(CODE, "getView error", e);
                // Any failure while building or adding the view is logged and reported with 993002
                // instead of being thrown to the caller.
                ErrorReporter.report(e, "-0011_", getDelegateOrDefault(), 993002);
            }
        } else {
            // A null container is reported to the delegate as error 992011 without touching the
            // SDK.
            getDelegateOrDefault().onError(992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    /**
     * The download-tips dialog callbacks need no handling here.
     */
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

}
