/*
 * Wraps one loaded KsDrawAd so the shared draw-ad base can render it, take part in bidding and
 * forward its SDK callbacks. The constructor reads a placement id from the ad's extra info.
 * renderAd registers this object as the interaction listener and hands the SDK view to the ad
 * object, after which the SDK drives onAdShow, onAdClicked and the video callbacks. A lost bid is
 * kept in exposureFailure so that later winner show and click events can re-report the same reason
 * with its flag set. onDestroy clears drawAd, which makes isAdValid false and turns the bid and
 * eCPM methods into no-ops.
 */
package com.zj.zjsdkplug.internal.draw2;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class KsDrawAdAdapter extends AdDrawBase implements KsDrawAd.AdInteractionListener, BiddingAd {
    public static final String LOG_TAG = "-6011";

    public KsDrawAd drawAd;
    /**
     * Set only when this ad loses a bid: first is the code and second the AdExposureFailedReason
     * built by BidUtils. It stays null after a win, so the winner callbacks then report nothing.
     */
    public Pair<Integer, Object> exposureFailure;

    public KsDrawAdAdapter(KsDrawAd drawAd) {
        this.drawAd = drawAd;
        try {
            // Any failure while reading the extra info is swallowed, leaving placementId as the
            // base class set it.
            Map<String, Object> info = drawAd.getMediaExtraInfo();
            if (info != null) {
                Object id = info.get("llsid");
                if (id != null) {
                    // placementId is replaced only when the map holds a non-null "llsid" entry,
                    // which is taken in its string form.
                    placementId = id.toString();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean isAdValid() {
        return drawAd != null;
    }

    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            // The listener is set before the view is fetched so that show, click and video events
            // reach this adapter.
            drawAd.setAdInteractionListener(this);
            drawAd.setVideoSoundEnable(volumeOn);
            getAdObjectOrEmpty().onViewReady(drawAd.getDrawView(activity));//广告渲染
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "getDrawView error", e);
            // Render failures are logged and reported but not rethrown, so they never reach the
            // caller.
            ErrorReporter.report(e, LOG_TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        if (drawAd == null) {
            return;
        }
        if (success) {
            // On a win the SDK is given the ad's own eCPM together with the record's status.
            drawAd.setBidEcpm(drawAd.getECPM(), record.status);
        } else {
            exposureFailure = BidUtils.buildExposureFailedReason(record);
            drawAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        }
    }

    @Override
    public void onWinnerShow() {
        // Reuses the stored loss reason and marks it as shown before reporting it again; nothing
        // happens after a win or once the ad is destroyed.
        if (exposureFailure != null && drawAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
                drawAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
            } catch (Throwable e) {
                Logger.warnWithStack(LOG_TAG, "reportAdExposureFailed error", e);
            }
        }
    }

    @Override
    public void onWinnerClick() {
        if (exposureFailure != null && drawAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
                drawAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
            } catch (Throwable e) {
                Logger.warnWithStack(LOG_TAG, "reportAdExposureFailed error", e);
            }
        }
    }

    @Override
    public int getEcpm() {
        // Returns 0 when the ad is gone or the SDK throws, so callers see a missing price as zero.
        if (drawAd != null) {
            try {
                return drawAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the reference is dropped, every later call that checks drawAd returns early.
        drawAd = null;
    }

    @Override
    public void onAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClicked() {  //点击回调
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onVideoPlayStart() {
        // videoListener may be unset, and each video callback is dropped in that case.
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoPlayResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError() {
        if (videoListener != null) {
            videoListener.onVideoError(993009, "视频播放出错");
        }
    }
}
