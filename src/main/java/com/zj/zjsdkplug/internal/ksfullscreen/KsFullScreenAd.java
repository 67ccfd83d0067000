/*
 * Adapts a kwad SDK full-screen video ad to the plugin's splash-style ad base. It holds the SDK ad
 * and a soft reference to an activity, forwards the SDK's playback and click callbacks to the
 * delegate, and reports bidding outcomes back to the SDK. When the ad loses a bid, the reason
 * built from the bid record is kept in exposureFailure, so later show or click events can resend
 * it with the show or click flag set. showIn picks a live activity, registers this object as the
 * interaction listener and starts playback. onDestroy drops the ad and the activity reference,
 * after which bid and exposure calls do nothing.
 */
package com.zj.zjsdkplug.internal.ksfullscreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Map;

public class KsFullScreenAd extends SplashAdBase implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, BiddingAd {
    public static final String ERROR_CODE = "-3013";

    /**
     * Set only when the ad loses a bid. first is the code and second is an AdExposureFailedReason,
     * and both go to reportAdExposureFailed.
     */
    public Pair<Integer, Object> exposureFailure;
    public KsFullScreenVideoAd ad;
    /**
     * Soft, so the activity can still be collected while the ad is held. showIn falls back to the
     * container's context when this reference is cleared or the activity is finishing.
     */
    public SoftReference<Activity> activityRef;

    public KsFullScreenAd(KsFullScreenVideoAd ad, SoftReference<Activity> activityRef) {
        this.ad = ad;
        if (activityRef != null) {
            // A new soft reference to the same activity is made, so clearing this one in onDestroy
            // leaves the caller's reference untouched.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        // codeId comes from the llsid entry when present. Any failure, including a null ad, is
        // swallowed, so construction still succeeds with codeId unset.
        try {
            Map<String, Object> mediaExtraInfo = this.ad.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                Object requestId = mediaExtraInfo.get("llsid");
                if (requestId != null) {
                    this.codeId = requestId.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBidResult(boolean isWinner, @NonNull BidRecord bidRecord) {
        // After onDestroy the ad is null and bid outcomes are dropped.
        if (ad == null) {
            return;
        }
        if (isWinner) {
            // The winner reports its own eCPM back as the bid price, together with the record's
            // status.
            ad.setBidEcpm(ad.getECPM(), bidRecord.status);
        } else {
            // The loser keeps the reason so that reportSavedExposureFailure and onWinnerClick can
            // resend it later.
            exposureFailure = BidUtils.buildExposureFailedReason(bidRecord);
            ad.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        }
    }

    @Override
    public void reportSavedExposureFailure() {
        if (exposureFailure == null || ad == null) {
            return;
        }
        // Sets the show flag on the saved reason object in place, so a later click report carries
        // the show flag too.
        try {
            ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
            ad.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        } catch (Throwable t) {
            Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", t);
        }
    }

    @Override
    public int getEcpm() {
        if (ad != null) {
            try {
                return ad.getECPM();
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        // 0 is returned both when the ad is gone and when the SDK call throws.
        return 0;
    }

    @Override
    public void onWinnerClick() {
        if (exposureFailure == null || ad == null) {
            return;
        }
        // Sets the click flag on the same reason object, so a show flag set earlier stays on in
        // this report.
        try {
            ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
            ad.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        } catch (Throwable t) {
            Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", t);
        }
    }

    @Override
    public void onAdClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
        // Clearing before dropping the field releases the activity even if something else still
        // holds this reference object.
        Reference<Activity> ref = activityRef;
        if (ref != null) {
            ref.clear();
            activityRef = null;
        }
    }

    @Override
    public void onPageDismiss() {
        // A dismissal counts as reward verification with null data and then as completion, in that
        // order. rewardListener is inherited and may be unset.
        if (rewardListener != null) {
            rewardListener.onRewardVerify(null);
        }
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // Reports a failure with the fixed code -9999 and the extra value, then raises an error
        // carrying both values. For example, what 1 and extra -1004 give
        // "onVideoPlayError:1|-1004".
        getDelegateOrDefault().reportFailure(-9999, Integer.toString(extra));
        getDelegateOrDefault().onError(993006, "onVideoPlayError:" + what + "|" + extra);
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onVideoPlayStart() {
        // The delegate's show event fires when playback starts, not when showIn is called.
        getDelegateOrDefault().show();
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public boolean isAdValid() {
        // Valid only while the ad is held and the SDK still reports it as enabled.
        return ad != null && ad.isAdEnable();
    }

    @Override
    public void showIn(ViewGroup container) {
        // Uses the stored activity if it is alive. Otherwise it uses the container's context if
        // that is an activity and alive. A finishing or destroyed activity counts as absent.
        Activity activity = null;
        try {
            if (activityRef != null) {
                activity = activityRef.get();
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    activity = null;
                }
            }

            if (activity == null && container.getContext() instanceof Activity) {
                activity = (Activity) container.getContext();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    activity = null;
                }
            }
            if (activity == null) {
                getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
                return;
            }
            // Must come before showFullScreenVideoAd so that the playback callbacks reach this
            // object.
            ad.setFullScreenVideoAdInteractionListener(this);
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder()
                    //【全屏广告】视频播放时是否有声
                    .videoSoundEnable(false);
            // Guarded on its own, so a failure reading the orientation leaves landscape unset and
            // the ad is still shown.
            try {
                // 2 为横屏
                builder.showLandscape(getDelegateOrDefault().getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
            } catch (Throwable ignored) {
            }

            ad.showFullScreenVideoAd(activity, builder.build());
        } catch (Throwable e) {
            // Any failure, including a null ad after onDestroy, is logged and reported through the
            // delegate instead of being thrown.
            Logger.errorWithStack(ERROR_CODE, "showFullScreenVideoAd error", e);
            ErrorReporter.report(e, "-3013_", getDelegateOrDefault(), 993002);
        }
    }
}
