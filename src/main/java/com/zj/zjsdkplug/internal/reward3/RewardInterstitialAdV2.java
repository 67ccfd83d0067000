/*
 * Wraps a misadex RewardAd as a rewarded ad for this SDK. A nested listener forwards the
 * RewardAd's callbacks to the wrapper's delegate. RewardLoader uses this pair for adType 1. After
 * a successful load, the listener gets the wrapper through onAdWrapped and then routes show,
 * click, close, error, verify and skip events. Bid outcomes go to the RewardAd as maps built from
 * the bid record, and onDestroy destroys the RewardAd and drops it.
 */
package com.zj.zjsdkplug.internal.reward3;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.RewardAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class RewardInterstitialAdV2 extends RewardedAdBase {

    public static final String TAG = "-1361";
    public RewardAd interstitialAd;

    public RewardInterstitialAdV2(RewardAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared even if destroyAd throws, so isAdValid returns false
        // afterwards.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroyAd();
            } catch (Throwable ignored) { }
            interstitialAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        if (interstitialAd == null)
            return;
        // Both notices are built from the record: a price map on a win and a loss reason map
        // otherwise.
        if (win) {
            interstitialAd.sendWinNotify(BidUtils.winPriceMap(record));
        } else {
            interstitialAd.sendLossNotify(BidUtils.buildLossReasonMap(record));
        }
    }

    @Override
    public int getEcpm() {
        // Returns 0 after destroy or when reading the bid price throws.
        if (interstitialAd != null) {
            try {
                return interstitialAd.getBidPrice();
            } catch (Throwable error) {
                Logger.errorWithStack(TAG, "getECPM error", error);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        // Validity also requires the RewardAd to report itself ready.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        // Errors here are logged and reported to the delegate with 993002 instead of propagating.
        try {
            interstitialAd.showAd(activity);
        } catch (Throwable error) {
            Logger.errorWithStack(TAG, "showAd error", error);
            ErrorReporter.report(error, TAG + "_", getDelegate(), 993002);
        }
    }

    /**
     * The ad field is null until the loader wraps the loaded RewardAd, so earlier callbacks do
     * nothing.
     */
    public static final class RewardInterstitialAdV2Listener extends RewardLoader.RewardLoadListener {

        public RewardInterstitialAdV2 ad;

        public RewardInterstitialAdV2Listener(RewardLoader owner) {
            super(owner);
        }

        @Override
        public void onAdWrapped(AdWrapper ad) {
            // The cast holds only while RewardLoader maps adType 1 to both this listener and this
            // wrapper. A mismatch would throw inside the loader's try block and end as load
            // failure 992008.
            this.ad = (RewardInterstitialAdV2) ad;
        }

        @Override
        public void onRewardAdShow() {
            if (ad != null)
                ad.getDelegate().show();
        }

        @Override
        public void onRewardAdPlayStart() {

        }

        @Override
        public void onRewardAdClosed() {
            if (ad != null)
                ad.getDelegate().onComplete();
        }

        @Override
        public void onRewardAdPlayEnd() {
            if (ad != null)
                ad.getDelegate().onClose();
        }

        @Override
        public void onRewardAdShowError(AdError exception) {
            // The failure is reported before onError, and the wrapper is then dropped so later
            // callbacks are ignored.
            if (ad != null) {
                ad.getDelegate().reportFailure(exception.getErrorCode(), exception.getMessage());
                ad.getDelegate().onError(exception.getErrorCode(), exception.getMessage());
                ad = null;
            }
        }

        @Override
        public void onRewardAdClick() {
            if (ad != null)
                ad.getDelegate().onClick();
        }

        @Override
        public void onRewardVerify() {
            if (ad != null)
                ad.getDelegate().onCancel();
        }

        @Override
        public void onAdSkip() {
            // Skipping also unlinks the wrapper.
            if (ad != null) {
                ad.getDelegate().onSkip();
                ad = null;
            }
        }
    }
}
