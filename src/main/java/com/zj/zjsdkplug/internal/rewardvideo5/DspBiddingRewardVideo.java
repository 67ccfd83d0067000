/*
 * Wraps a Dsp reward video for adTypes 2 and 3 on the interstitial base, and also serves as the
 * video's interaction listener once shown. doShow sets the volume from the delegate, registers
 * this object and plays the video. Click, close, error and show events then go to the delegate,
 * and reward verification goes to the reward listener if one is set. onBidResult sends the bid
 * outcome to the SDK. On a loss it keeps the BidFailedReason, so reportBidClick and
 * reportBidFailed can resend it later with a flag set.
 */
package com.zj.zjsdkplug.internal.rewardvideo5;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.garlaren.dsp.api.IBid;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class DspBiddingRewardVideo extends InterstitialAdBase implements BiddingAd, DspRewardVideoAd.InteractionListener {
    public static final String ERROR_TAG = "-1101";
    /**
     * Null until onBidResult reports a loss; while null, both report methods return without doing
     * anything.
     */
    public BidFailedReason bidFailedReason;
    public DspRewardVideoAd rewardVideoAd;

    public DspBiddingRewardVideo(DspRewardVideoAd dspRewardVideoAd) {
        this.rewardVideoAd = dspRewardVideoAd;
        try {
            // If the SDK throws on the request id, slotId keeps its prior value and construction
            // continues.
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
            // The stored reason is changed in place and sent again, so a flag set by an earlier
            // report, such as exposure, stays set on this send.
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
                // The SDK's eCPM is returned directly; a throw is logged and yields 0, as does a
                // cleared video.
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
        // Only the reference is dropped, with no SDK destroy call. The null then stops later bid
        // reports, pricing and validity checks.
        this.rewardVideoAd = null;
    }

    @Override
    public void onRewardVideoClick() {
        getDelegate().onClick();
    }

    @Override
    public void onRewardVideoClose() {
        getDelegate().onComplete();
    }

    @Override
    public void onRewardVideoError(int code, String msg) {
        // An SDK error is first reported as a failure, then passed on as an error.
        getDelegate().reportFailure(code, msg);
        getDelegate().onError(code, msg);
    }

    @Override
    public void onRewardVideoShow() {
        getDelegate().show();
    }

    @Override
    public void onRewardVideoVerify() {
        ZJRewardListener zJRewardListener = this.rewardListener;
        if (zJRewardListener != null) {
            // The verify callback carries no data, so the reward listener gets null; with no
            // listener set nothing happens.
            zJRewardListener.onRewardVerify(null);
        }
    }

    @Override
    public boolean isAdValid() {
        DspRewardVideoAd dspRewardVideoAd = this.rewardVideoAd;
        return dspRewardVideoAd != null && dspRewardVideoAd.isValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The listener is registered before playback starts, so events from the start of the
            // video reach this wrapper.
            this.rewardVideoAd.setVolumeOn(getDelegate().isEnabled());
            this.rewardVideoAd.setInteractionListener(this);
            this.rewardVideoAd.showRewardVideo(activity);
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "showRewardVideo error", th);
            ErrorReporter.report(th, "-1101_", getDelegate(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) throws Throwable {
        IBid iBid = this.rewardVideoAd;
        if (iBid != null) {
            if (win) {
                try {
                    // The direct call passes status and price. If it throws, the reflective
                    // biddingSuccess is tried with the price alone, and any throw from that
                    // reaches the caller.
                    iBid.onBiddingSuccess(bidRecord.status, bidRecord.price);
                    return;
                } catch (Throwable unused) {
                    // fall back to the reflective bidding method when the direct call fails
                    this.rewardVideoAd.getClass().getMethod("biddingSuccess", Integer.TYPE).invoke(this.rewardVideoAd, Integer.valueOf(bidRecord.price));
                    return;
                }
            }
            try {
                // The reason is stored before it is sent, so the later click and exposure reports
                // can use it even if this send throws.
                BidFailedReason failedReason = BidUtils.buildBidFailedReason(bidRecord);
                this.bidFailedReason = failedReason;
                this.rewardVideoAd.onBiddingFailed(failedReason);
            } catch (Throwable unused2) {
                // The reflective fallback sends the status and maps failReason 102 to 2 and every
                // other value to 3, so a failReason of 101 sends 3. Reflection errors propagate.
                this.rewardVideoAd.getClass().getMethod("biddingFail", Integer.TYPE, Integer.TYPE).invoke(this.rewardVideoAd, Integer.valueOf(bidRecord.status), Integer.valueOf(bidRecord.failReason == 102 ? 2 : 3));
            }
        }
    }
}
