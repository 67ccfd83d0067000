/*
 * Wraps a misadex RewardAd as an interstitial ad for this SDK. A nested listener turns the
 * RewardAd's callbacks into calls on the wrapper's delegate. The loader's listener receives the
 * wrapper through onAdWrapped once loading succeeds. From then on, show, click, close, error, skip
 * and reward events reach the delegate or the rewardListener. Bid results go to the RewardAd as
 * win or loss maps built from the bid record, and onDestroy destroys and drops the RewardAd.
 */
package com.zj.zjsdkplug.internal.reward3;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.RewardAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class RewardInterstitialAd extends InterstitialAdBase {

    public static final String TAG = "-1362";
    public RewardAd interstitialAd;

    public RewardInterstitialAd(RewardAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared even when destroyAd throws, so isAdValid becomes false.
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
        if (win) {
            // Win notices carry the price map and loss notices carry the loss reason map, both
            // derived from the same record.
            interstitialAd.sendWinNotify(BidUtils.winPriceMap(record));
        } else {
            interstitialAd.sendLossNotify(BidUtils.buildLossReasonMap(record));
        }
    }

    @Override
    public int getEcpm() {
        // Gives 0 when destroyed or when reading the bid price throws.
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
        // A RewardAd that exists but does not report itself ready counts as invalid.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // Show failures are logged and reported to the delegate with code 993002 instead of
            // being thrown.
            interstitialAd.showAd(activity);
        } catch (Throwable error) {
            Logger.errorWithStack(TAG, "showAd error", error);
            ErrorReporter.report(error, TAG + "_", getDelegate(), 993002);
        }
    }

    /**
     * RewardLoader creates this listener for adType 2 and 3. Its ad field stays null until the
     * wrapper is built, so callbacks before then are ignored.
     */
    public static final class RewardInterstitialAdListener extends RewardLoader.RewardLoadListener {

        public RewardInterstitialAd ad;

        public RewardInterstitialAdListener(RewardLoader owner) {
            super(owner);
        }

        @Override
        public void onAdWrapped(AdWrapper ad) {
            // The cast holds because RewardLoader builds this wrapper for the same adType values
            // that create this listener.
            this.ad = (RewardInterstitialAd) ad;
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
            // After an error the wrapper is dropped, so any later callback from the RewardAd is
            // ignored.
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
            // The reward is verified with a null argument, and only when a reward listener is set.
            if (ad != null && ad.rewardListener != null) {
                ad.rewardListener.onRewardVerify(null);
            }
        }

        @Override
        public void onAdSkip() {
            // A skip also ends the link to the wrapper, just as a show error does.
            if (ad != null) {
                ad.getDelegate().onSkip();
                ad = null;
            }
        }
    }
}
