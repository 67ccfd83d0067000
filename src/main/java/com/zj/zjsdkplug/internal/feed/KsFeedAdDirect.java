/*
 * Draw-style counterpart of the container wrapper around one KsFeedAd. Rendering happens only
 * through renderAd, which binds a play config and this listener and then passes the feed view to
 * the ad object. Show, click and dislike callbacks are forwarded to getAdObjectOrEmpty(). Bid
 * results follow the same flow as the container variant: a win reports its eCPM, a loss stores a
 * failure reason that onWinnerShow and onWinnerClick re-report. onDestroy nulls feedAd, which ends
 * validity and silences the bidding methods.
 */
package com.zj.zjsdkplug.internal.feed;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class KsFeedAdDirect extends AdDrawBase implements KsFeedAd.AdInteractionListener, BiddingAd {
    public static final String ERROR_CODE = "-5011";

    /**
     * Null after onDestroy; isAdValid and every bidding method test it.
     */
    public KsFeedAd feedAd;
    /**
     * Holds the code and AdExposureFailedReason from a lost bid; it stays null until onBidResult
     * reports a loss.
     */
    public Pair<Integer, Object> exposureFailure;

    public KsFeedAdDirect(KsFeedAd ad) {
        feedAd = ad;
        try {
            // placementId comes from the "llsid" extra info when present; any exception leaves it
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
        // Sound follows the inherited volumeOn flag, not the ad object's isEnabled() setting that
        // the container variant uses.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(volumeOn)
                .build();

        feedAd.setVideoPlayConfig(config);
        feedAd.setAdInteractionListener(this);
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClicked() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onDislikeClicked() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public int getEcpm() {
        // Returns the ad's eCPM; 0 when the ad is destroyed or the SDK
        // call throws.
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
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, getEcpm returns 0, isAdValid is false, and renderAd fails inside its catch.
        feedAd = null;
    }

    @Override
    public boolean isAdValid() {
        return feedAd != null;
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            bindFeedListeners();

            // The view is passed to onViewReady without a null check; a throw from a destroyed ad
            // is logged and reported with 993002.
            getAdObjectOrEmpty().onViewReady(feedAd.getFeedView(activity));
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_CODE, "getFeedView error", th);

            ErrorReporter.report(th, "-5011_", getAdObjectOrEmpty(), 993002);
        }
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
        // Needs both a recorded loss and a live ad. The click flag is set on the shared reason
        // object, so it stays set for later reports.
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
        // Sets the show flag on the same stored reason and reports again; failures are only logged
        // as warnings.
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
