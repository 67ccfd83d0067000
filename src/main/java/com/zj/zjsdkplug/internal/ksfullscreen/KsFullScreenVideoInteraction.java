/*
 * Wraps a loaded Kuaishou full-screen video ad as an interstitial. doShow registers this object as
 * the SDK interaction listener and shows the ad with sound and orientation taken from the
 * delegate; the SDK callbacks then reach the delegate as show, click, complete and error events.
 * As a BiddingAd, it reports the bid outcome to the SDK and keeps a lost bid's reason in
 * exposureFailure, so later winner show or click events can be reported on the same reason.
 * onDestroy clears ksAd, after which the validity, bidding and ECPM methods return defaults or do
 * nothing.
 */
package com.zj.zjsdkplug.internal.ksfullscreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class KsFullScreenVideoInteraction extends InterstitialAdBase implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, BiddingAd {

    /**
     * Used as the log tag for this wrapper.
     */
    public static final String ERROR_CODE = "-3011";

    public KsFullScreenVideoAd ksAd;

    /**
     * Set only when a bid is lost: first holds the code and second an AdExposureFailedReason that
     * onWinnerShow and onWinnerClick update and send again.
     */
    public Pair<Integer, Object> exposureFailure;


    public KsFullScreenVideoInteraction(KsFullScreenVideoAd ksAd) {
        this.ksAd = ksAd;
        // The "llsid" value from media extra info becomes slotId when present; a throw leaves
        // slotId unchanged.
        try {
            Map<String, Object> extraInfo = ksAd.getMediaExtraInfo();
            if (extraInfo != null) {
                Object value = extraInfo.get("llsid");
                if (value != null) {
                    slotId = value.toString();
                }
            }
        } catch (Throwable e) {
            // nothing
        }
    }

    @Override
    public boolean isAdValid() {
        // Valid only while the wrapper is not destroyed and the SDK reports the ad as enabled.
        return (ksAd != null) && ksAd.isAdEnable();
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // The listener is set before show, so the play-start and dismiss callbacks of this
            // showing reach this object.
            ksAd.setFullScreenVideoAdInteractionListener(this);
            KsVideoPlayConfig.Builder videoConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(getDelegate().isEnabled());
            try {
                // Landscape is requested only when the delegate's orientation is landscape; a
                // throw keeps the SDK default.
                videoConfig.showLandscape(getDelegate().getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
            } catch (Throwable e) {
                // nothing
            }
            ksAd.showFullScreenVideoAd(activity, videoConfig.build());
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "showFullScreenVideoAd error", e);
            // Show failures go to the delegate with code 993002 and the "-3011_" prefix.
            ErrorReporter.report(e, "-3011_", getDelegate(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ksAd = null;
    }

    //KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onPageDismiss() {
        // Dismissing the page completes the interstitial; the skip and play-end callbacks below
        // are ignored.
        getDelegate().onComplete();
    }

    @Override
    public void onSkippedVideo() {
        // no op
    }

    @Override
    public void onVideoPlayEnd() {
        // no op
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // The extra value is reported as failure text under -9999, then error 993006 follows; for
        // example, what 1 and extra -38 give "onVideoPlayError:1|-38".
        getDelegate().reportFailure(-9999, Integer.toString(extra));
        getDelegate().onError(993006, "onVideoPlayError:" + what + "|" + extra);
    }

    @Override
    public void onVideoPlayStart() {
        // The delegate's show fires when the video starts playing, not when doShow returns.
        getDelegate().show();
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        if (ksAd == null) {
            return;
        }
        // When win is true the winning ECPM is confirmed; otherwise the loss reason is kept so
        // later show or click failures can be reported again.
        if (win) {
            // On a win, the ad's own ECPM is confirmed back to the SDK together with the record's
            // status.
            ksAd.setBidEcpm(ksAd.getECPM(), record.status);
        } else {
            exposureFailure = BidUtils.buildExposureFailedReason(record);
            ksAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        }
    }

    @Override
    public void onWinnerShow() {
        // Nothing is sent unless a loss was recorded and the ad is not yet destroyed.
        if ((exposureFailure == null) || (ksAd == null)) {
            return;
        }
        // Marks the stored loss reason as shown and sends it again, so the same object carries the
        // loss and the later show flag.
        try {
            ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
            ksAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        } catch (Throwable e) {
            Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", e);
        }
    }

    @Override
    public void onWinnerClick() {
        if ((exposureFailure == null) || (ksAd == null)) {
            return;
        }
        // Marks the stored loss reason as clicked and sends it again; an earlier show flag stays
        // set on the same object.
        try {
            ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
            ksAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
        } catch (Throwable e) {
            Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", e);
        }
    }

    @Override
    public int getEcpm() {
        if (ksAd != null) {
            try {
                // ECPM comes from the SDK; 0 is returned after destroy or when the call throws.
                return ksAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

}
