/*
 * Wraps one loaded KsFeedAd for express-style placements. showInContainer and renderAd first bind
 * a play config and this listener, then either add the ad's feed view to the caller's ViewGroup or
 * hand it to the ad object through onViewReady. The SDK's show, click and dislike callbacks are
 * forwarded to getAdObjectOrEmpty(). Bidding flows in through onBidResult: a win reports the ad's
 * own eCPM back to the SDK, while a loss stores the failure reason so onWinnerShow and
 * onWinnerClick can re-report it later with flags set. onDestroy clears feedAd, which turns
 * isAdValid false and makes the bidding methods return early.
 */
package com.zj.zjsdkplug.internal.feed;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class KsFeedAdContainer extends AdNativeExpressBase implements KsFeedAd.AdInteractionListener, BiddingAd {
    /**
     * Tag passed to Logger for each error and warning here; the report prefix "-5011_" repeats it.
     */
    public static final String ERROR_CODE = "-5011";

    /**
     * The wrapped SDK ad. It is null after onDestroy, which is the only condition isAdValid and
     * the bidding methods check.
     */
    public KsFeedAd feedAd;
    /**
     * Set only when a bid is lost: first is the code and second an AdExposureFailedReason. The
     * stored reason is reused and mutated by onWinnerShow and onWinnerClick, and while this is
     * null those methods do nothing.
     */
    public Pair<Integer, Object> exposureFailure;

    public KsFeedAdContainer(KsFeedAd ad) {
        feedAd = ad;
        try {
            // placementId is taken from the SDK's extra info under "llsid" when that key is
            // present. Any failure, including a null ad, is swallowed and leaves placementId
            // unchanged.
            Map<String, Object> info = ad.getMediaExtraInfo();
            if (info != null) {
                Object llsid = info.get("llsid");
                if (llsid != null) {
                    placementId = llsid.toString();
                }
            }
        } catch (Throwable th) {
            // ignored
        }
    }

    private void bindFeedListeners() {
        // Sound is enabled only when the ad object reports isEnabled(); both render paths call
        // this before getFeedView.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(getAdObjectOrEmpty().isEnabled())
                .build();

        feedAd.setVideoPlayConfig(config);
        feedAd.setAdInteractionListener(this);
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            bindFeedListeners();

            View view = feedAd.getFeedView(activity);
            // A view that is already attached elsewhere, for example from an earlier
            // showInContainer call, is detached first, because ViewGroup.addView throws for a
            // child that already has a parent.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Without params the view fills the container's width and wraps its height. A null
            // view makes addView throw, which lands in the catch below.
            container.addView(view, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable th) {
            // Any failure, including a call after onDestroy when feedAd is null, is logged and
            // reported with 993002 and is not passed on to the caller.
            Logger.errorWithStack(ERROR_CODE, "getFeedView error", th);

            ErrorReporter.report(th, "-5011_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public int getEcpm() {
        // Returns the ad's eCPM; 0 when destroyed or when the SDK call
        // throws.
        if (feedAd != null) {
            try {
                return feedAd.getECPM();
            } catch (Throwable th) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", th);
            }
        }

        return 0;
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            bindFeedListeners();

            // Unlike showInContainer, the view is handed to the ad object to place, exactly as the
            // SDK returned it.
            getAdObjectOrEmpty().onViewReady(feedAd.getFeedView(activity));
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_CODE, "getFeedView error", th);

            ErrorReporter.report(th, "-5011_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onDestroy() {
        // feedAd is cleared after the superclass teardown; from then on getEcpm returns 0 and
        // isAdValid returns false.
        super.onDestroy();

        feedAd = null;
    }

    @Override
    public void onDislikeClicked() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public boolean isAdValid() {
        return feedAd != null;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (feedAd == null) {
            return;
        }

        if (win) {
            feedAd.setBidEcpm(feedAd.getECPM(), record.status);

            return;
        }

        exposureFailure = BidUtils.buildExposureFailedReason(record);
        feedAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
    }

    @Override
    public void onWinnerClick() {
        // Runs only when a loss was recorded and the ad is still alive. Setting the click flag
        // mutates the stored reason, so a later onWinnerShow report also carries isClick=1; errors
        // are only logged as warnings.
        if (exposureFailure == null || feedAd == null) {
            return;
        }

        try {
            ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);

            feedAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        } catch (Throwable th) {
            Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", th);
        }
    }

    @Override
    public void onWinnerShow() {
        // Mirrors onWinnerClick with the show flag; because both flags accumulate on the same
        // object, each report includes any flag set earlier.
        if (exposureFailure == null || feedAd == null) {
            return;
        }

        try {
            ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);

            feedAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        } catch (Throwable th) {
            Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", th);
        }
    }
}
