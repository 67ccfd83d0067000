/*
 * Wraps a Dsp reward video on the rewarded base for adType 1, and acts as the video's interaction
 * listener after doShow registers it. Show, click, close and error events are forwarded to the
 * delegate. A reward verification is passed to the delegate's onCancel. Bid results, the later
 * click and exposure reports, pricing and validity all go through the held video until onDestroy
 * nulls it.
 */
package com.zj.zjsdkplug.internal.rewardvideo5;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.garlaren.dsp.api.IBid;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Wraps a Dsp reward video on the rewarded base used for adType 1; bidding handling is the same as
 * in DspBiddingRewardVideo.
 */
public class DspRewardVideo extends RewardedAdBase implements BiddingAd, DspRewardVideoAd.InteractionListener {
    public static final String ERROR_TAG = "-1102";
    /**
     * Kept from the last lost bid so the click and exposure reports can resend it; null means no
     * loss has been recorded.
     */
    public BidFailedReason bidFailedReason;
    public DspRewardVideoAd rewardVideoAd;

    public DspRewardVideo(DspRewardVideoAd dspRewardVideoAd) {
        this.rewardVideoAd = dspRewardVideoAd;
        try {
            // A throw while reading the request id is ignored and leaves slotId as it was.
            this.slotId = dspRewardVideoAd.getRequestId();
        } catch (Throwable unused) {
        }
    }

    @Override
    public void reportBidClick() {
        BidFailedReason bidFailedReason = this.bidFailedReason;
        if (bidFailedReason == null || this.rewardVideoAd == null) {
            return;
        }
        try {
            // Setting the click flag on the kept reason and resending it means any flag set before
            // stays in place.
            bidFailedReason.clickStatus = 1;
            this.rewardVideoAd.onBiddingFailed(this.bidFailedReason);
        } catch (Throwable th) {
            Logger.warnWithStack(ERROR_TAG, "onBiddingFailed error", th);
        }
    }

    @Override
    public void reportBidFailed() {
        BidFailedReason bidFailedReason = this.bidFailedReason;
        if (bidFailedReason == null || this.rewardVideoAd == null) {
            return;
        }
        try {
            // Exposure is flagged on the same object, so after both reports the reason carries
            // both flags.
            bidFailedReason.exposureStatus = 1;
            this.rewardVideoAd.onBiddingFailed(this.bidFailedReason);
        } catch (Throwable th) {
            Logger.warnWithStack(ERROR_TAG, "onBiddingFailed error", th);
        }
    }

    @Override
    public int getEcpm() {
        IBid iBid = this.rewardVideoAd;
        if (iBid != null) {
            try {
                // A throw from the SDK eCPM is logged and gives 0; a null video also gives 0.
                return iBid.getEcpm();
            } catch (Throwable th) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", th);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No SDK destroy call is made; clearing the field is what turns later calls into no-ops.
        this.rewardVideoAd = null;
    }

    @Override
    public void onRewardVideoClick() {
        getDelegate().onClick();
    }

    @Override
    public void onRewardVideoClose() {
        // Closing the video completes the ad on the delegate.
        getDelegate().onComplete();
    }

    @Override
    public void onRewardVideoError(int code, String msg) {
        // Failure is reported before the error is forwarded, so the delegate sees both for one SDK
        // error.
        getDelegate().reportFailure(code, msg);
        getDelegate().onError(code, msg);
    }

    @Override
    public void onRewardVideoShow() {
        getDelegate().show();
    }

    @Override
    public void onRewardVideoVerify() {
        // On this base a verified reward goes to the delegate's onCancel, not to a reward
        // listener.
        getDelegate().onCancel();
    }

    @Override
    public boolean isAdValid() {
        DspRewardVideoAd dspRewardVideoAd = this.rewardVideoAd;
        return dspRewardVideoAd != null && dspRewardVideoAd.isValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Volume follows the delegate's enabled state, and this wrapper is set as listener
            // before the video is shown.
            this.rewardVideoAd.setVolumeOn(getDelegate().isEnabled());
            this.rewardVideoAd.setInteractionListener(this);
            this.rewardVideoAd.showRewardVideo(activity);
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "showRewardVideo error", th);
            ErrorReporter.report(th, "-1102_", getDelegate(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) throws Throwable {
        IBid iBid = this.rewardVideoAd;
        if (iBid != null) {
            if (win) {
                try {
                    // Status and price go to the SDK directly. If that throws, the price alone
                    // goes to the reflective biddingSuccess, whose errors propagate.
                    iBid.onBiddingSuccess(bidRecord.status, bidRecord.price);
                    return;
                } catch (Throwable unused) {
                    // fall back to the reflective bidding method when the direct call fails
                    this.rewardVideoAd.getClass().getMethod("biddingSuccess", Integer.TYPE).invoke(this.rewardVideoAd, Integer.valueOf(bidRecord.price));
                    return;
                }
            }
            try {
                BidFailedReason failedReason = BidUtils.buildBidFailedReason(bidRecord);
                // Saved first so the reason survives for the click and exposure reports even if
                // the SDK call fails.
                this.bidFailedReason = failedReason;
                this.rewardVideoAd.onBiddingFailed(failedReason);
            } catch (Throwable unused2) {
                // In the fallback, failReason 102 becomes 2 and any other value 3, sent with the
                // status; a failReason of 0 thus sends 3.
                this.rewardVideoAd.getClass().getMethod("biddingFail", Integer.TYPE, Integer.TYPE).invoke(this.rewardVideoAd, Integer.valueOf(bidRecord.status), Integer.valueOf(bidRecord.failReason == 102 ? 2 : 3));
            }
        }
    }
}
