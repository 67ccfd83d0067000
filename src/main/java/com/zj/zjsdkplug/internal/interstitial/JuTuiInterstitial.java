/*
 * Wraps a loaded JuTui interstitial as the non-bidding ad that the loader builds when adType is 1.
 * It reuses the same price, bid-result, validity, show and teardown logic as the bidding wrapper,
 * but extends RewardedAdBase. Its nested NonBiddingInterstitialListener is created by the loader
 * before the request starts and only receives this wrapper once loading succeeds. From then on it
 * routes SDK show, click, show-error and dismiss events to the wrapper's delegate. On dismissal it
 * reports a cancel before completion.
 */
package com.zj.zjsdkplug.internal.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.ads.core.interstitial.JuTuiInterstitialAd;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class JuTuiInterstitial extends RewardedAdBase {
    /**
     * Used as the tag for every error this class logs.
     */
    public static final String ERROR_CODE = "-2342";

    public JuTuiInterstitialAd interstitialAd;
    public IJuTuiBiddingAdData biddingData;

    public JuTuiInterstitial(JuTuiInterstitialAd interstitialAd, IJuTuiBiddingAdData biddingData) {
        this.interstitialAd = interstitialAd;
        this.biddingData = biddingData;
    }

    @Override
    public int getEcpm() {
        // Read into a local so that a concurrent onDestroy cannot clear it mid-check.
        IJuTuiBiddingAdData biddingData = this.biddingData;
        if (biddingData != null) {
            try {
                // A price outside the int range, for example 5000000000, makes toIntExact throw.
                // The error is logged and 0 is returned, the same value as when biddingData is
                // missing.
                return Math.toIntExact(biddingData.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }

        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        biddingData = null;
        JuTuiInterstitialAd interstitialAd = this.interstitialAd;
        // SDK destroy errors are ignored so the field is always cleared afterwards.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Throwable ignore) {
            }
            this.interstitialAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        IJuTuiBiddingAdData biddingData = this.biddingData;
        if (biddingData == null) {
            return;
        }

        if (win) {
            // A win passes only the record's status.
            biddingData.notifyWin(record.status);
        } else {
            // Non-enum results, null included, fall back to OTHER so the cast in notifyLoss is
            // always valid.
            Object reason = BidUtils.resolveLossReasonEnum(record);
            if (!(reason instanceof IJuTuiBiddingAdData.LOSS_REASON)) {
                reason = IJuTuiBiddingAdData.LOSS_REASON.OTHER;
            }

            // The rank is converted to a string, so rank 3 is sent as "3".
            biddingData.notifyLoss(record.status,
                (IJuTuiBiddingAdData.LOSS_REASON) reason, String.valueOf(record.rank));
        }
    }

    @Override
    public boolean isAdValid() {
        // Checks the local reference first, so a destroyed wrapper reports invalid.
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            interstitialAd.show(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "show error", e);
            // A thrown show error becomes a delegate failure report instead of escaping to the
            // caller.
            ErrorReporter.report(e, "-2342_", getDelegate(), 993002);
        }
    }

    /**
     * Callbacks are ignored until attachAdapter supplies the wrapper, and again after dismissal.
     */
    public static final class NonBiddingInterstitialListener extends JuTuiInterstitialLoader.InterstitialLoadListener {
        public JuTuiInterstitial adapter;

        public NonBiddingInterstitialListener(JuTuiInterstitialLoader owner) {
            super(owner);
        }

        @Override
        public void attachAdapter(AdWrapper adapter) {
            this.adapter = (JuTuiInterstitial) adapter;
        }

        @Override
        public void onShowError(AdError adError) {
            final JuTuiInterstitial adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().reportFailure(adError.getCode(), adError.getMessage());
                adapter.getDelegate().onError(adError.getCode(), adError.getMessage());
            }
        }

        @Override
        public void onAdPresent() {
            final JuTuiInterstitial adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().show();
            }
        }

        @Override
        public void onAdClicked() {
            final JuTuiInterstitial adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().onClick();
            }
        }

        @Override
        public void onAdDismissed() {
            final JuTuiInterstitial adapter = this.adapter;
            if (adapter != null) {
                // onCancel is sent before onComplete. Afterwards the adapter is dropped so that
                // duplicate dismiss callbacks do nothing.
                adapter.getDelegate().onCancel();
                adapter.getDelegate().onComplete();
                this.adapter = null;
            }
        }
    }
}
