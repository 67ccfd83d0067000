/*
 * Wraps one loaded JuTui rewarded video for ad type 1, on the rewarded base class rather than the
 * interstitial one. It pairs the video that is shown with the bidding data behind eCPM and
 * win/loss notices. RewardVideoAdapter's listener creates it after a load succeeds and binds it to
 * the nested listener, which relays SDK playback events to the wrapper's delegate. Every bid, eCPM
 * and show call reads the two fields, which onDestroy clears, so later calls do nothing or return
 * defaults.
 */
package com.zj.zjsdkplug.internal.reward2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.ads.core.reward.JuTuiRewardVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Rewarded video ad wrapper used for ad type 1.
 *
 */
public class BiddingRewardVideoAlt extends RewardedAdBase {
    public static final String LOG_TAG = "-1341";
    /**
     * Shown by doShow and checked by isAdValid; destroyed and nulled in onDestroy.
     */
    public JuTuiRewardVideoAd rewardVideoAd;
    /**
     * Gives the eCPM and receives win and loss notices; null once destroyed.
     */
    public IJuTuiBiddingAdData biddingData;


    public BiddingRewardVideoAlt(JuTuiRewardVideoAd rewardVideoAd, IJuTuiBiddingAdData iBaseAd) {
        this.rewardVideoAd = rewardVideoAd;
        this.biddingData = iBaseAd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        biddingData = null;
        // Nulling right after destroy keeps it from being called twice, and a throwing destroy
        // does not stop teardown.
        if (rewardVideoAd != null) {
            try {
                rewardVideoAd.destroy();
            } catch (Throwable e) {
                // ignore
            }
            rewardVideoAd = null;
        }
    }

    @Override
    public void onBidResult(boolean bidResult, @NonNull BidRecord bidRecord) throws Throwable {
        // A single read keeps the check and the notify calls on one reference even if onDestroy
        // runs meanwhile.
        final IJuTuiBiddingAdData iBaseAd = biddingData;

        if (iBaseAd == null) return;
        if (bidResult) {
            iBaseAd.notifyWin(bidRecord.status);
            return;
        }
        // Falls back to OTHER whenever the resolver yields something other than the SDK enum, null
        // included; rank 5, for example, is sent as "5".
        Object lossReason = BidUtils.resolveLossReasonEnum(bidRecord);
        if (!(lossReason instanceof IJuTuiBiddingAdData.LOSS_REASON)) {
            lossReason = IJuTuiBiddingAdData.LOSS_REASON.OTHER;
        }
        iBaseAd.notifyLoss(bidRecord.status, (IJuTuiBiddingAdData.LOSS_REASON) lossReason, String.valueOf(bidRecord.rank));
    }

    @Override
    public int getEcpm() {
        final IJuTuiBiddingAdData iBaseAd = biddingData;
        if (iBaseAd != null) {
            try {
                // An eCPM too large for an int makes toIntExact throw; like any other failure here
                // it is logged and 0 is returned.
                return Math.toIntExact(iBaseAd.getEcpm());
            } catch (Throwable error) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", error);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Errors from show are logged and reported through the delegate with code 993002
            // rather than thrown.
            rewardVideoAd.show(activity);
        } catch (Throwable error) {
            Logger.errorWithStack(LOG_TAG, "show error", error);
            ErrorReporter.report(error, "-1341_", getDelegate(), 993002);
        }
    }


    public static final class BiddingRewardVideoAltListener extends RewardVideoAdapter.RewardVideoListener {
        /**
         * Bound when the wrapper is built and cleared when the ad is dismissed; later callbacks
         * then do nothing.
         */
        public BiddingRewardVideoAlt target;

        public BiddingRewardVideoAltListener(RewardVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindAd(AdWrapper ad) {
            target = (BiddingRewardVideoAlt) ad;
        }

        @Override
        public void onVideoRewarded() {
            final BiddingRewardVideoAlt a = target;
            // In this variant the reward event is passed to the delegate as onCancel, and no
            // reward listener is called.
            if (a != null) {
                a.getDelegate().onCancel();
            }
        }

        @Override
        public void onAdPresent() {
            final BiddingRewardVideoAlt a = target;
            if (a != null) {
                a.getDelegate().show();
            }
        }

        @Override
        public void onAdDismissed() {
            final BiddingRewardVideoAlt a = target;
            if (a != null) {
                // Dismissal is the final event handled: the delegate completes and the link to the
                // wrapper is dropped.
                a.getDelegate().onComplete();
                target = null;

            }
        }

        @Override
        public void onVideoSkipped() {
            final BiddingRewardVideoAlt a = target;
            if (a != null) {
                a.getDelegate().onSkip();
            }
        }

        @Override
        public void onVideoAdComplete() {
            final BiddingRewardVideoAlt a = target;
            if (a != null) {
                // Video completion maps to onClose, separate from dismissal.
                a.getDelegate().onClose();
            }
        }

        @Override
        public void onAdClicked() {
            final BiddingRewardVideoAlt a = target;
            if (a != null) {
                a.getDelegate().onClick();
            }
        }

        @Override
        public void onShowError(AdError adError) {
            final BiddingRewardVideoAlt a = target;
            if (a != null) {
                // The error is both reported as a failure and passed to the delegate's error
                // callback with the same code and message.
                a.getDelegate().reportFailure(adError.getCode(), adError.getMessage());
                a.getDelegate().onError(adError.getCode(), adError.getMessage());
            }
        }
    }
}
