/*
 * Wraps a loaded WindNewInterstitialAd under RewardedAdBase; the loader builds this wrapper for
 * adType 1. After a successful load the loader's listener builds this wrapper and passes it to the
 * nested listener via onAdCreated. That listener then forwards SDK click, show, close and
 * show-error callbacks to the wrapper's delegate. Price, win and loss notifications and readiness
 * all go through the one SDK object until onDestroy releases it.
 */
package com.zj.zjsdkplug.internal.sigmobinterstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

public class SigmobInterstitialBidAd extends RewardedAdBase {
    /**
     * Null after onDestroy, so bidding returns early and isAdValid reports false.
     */
    public WindNewInterstitialAd sigmobAd;
    public static final String errorCodePrefix = "-2062";

    public SigmobInterstitialBidAd(WindNewInterstitialAd sigmobAd) {
        this.sigmobAd = sigmobAd;
        try {
            // Missing metadata throws, the throw is swallowed, and slotId keeps its inherited
            // value.
            this.slotId = sigmobAd.getWindAdMetaData().getAdId();
        } catch (Throwable throwable) {
            //忽略
        }
    }


    @Override
    public int getEcpm() {
        if (sigmobAd != null) {
            try {
                String ecpm = sigmobAd.getEcpm();
                // For example "80" gives 80; a null or non-integer string throws, is logged with
                // prefix "-2062", and 0 is returned.
                return Integer.parseInt(ecpm);
            } catch (Throwable e) {
                Logger.errorWithStack(errorCodePrefix, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Base cleanup first; a throw from destroy is ignored so the reference is cleared either
        // way.
        super.onDestroy();
        if (sigmobAd != null) {
            try {
                sigmobAd.destroy();
            } catch (Throwable ignore) {
            }
            sigmobAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        if (sigmobAd == null) {
            return;
        }
        if (win) {
            // Win sends the auction map, then sets the record's status as the bid price; loss
            // sends only the loss map.
            sigmobAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(bidRecord));
            sigmobAd.setBidEcpm(bidRecord.status);
        } else {
            sigmobAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(bidRecord));
        }
    }

    @Override
    public boolean isAdValid() {
        // Short-circuit keeps isReady from being called on a cleared field.
        return sigmobAd != null && sigmobAd.isReady();
    }


    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Shows with null options; failures are logged and reported through the delegate with
            // prefix "-2062_" and code 993002.
            sigmobAd.show(null);
        } catch (Throwable e) {
            Logger.errorWithStack(errorCodePrefix, "show error", e);
            ErrorReporter.report(e, errorCodePrefix + "_", getDelegate(), 993002);
        }
    }

    public static final class SigmobInterstitialBidListener extends SigmobInterstitialLoader.BaseLoadListener {
        public SigmobInterstitialBidAd adapter;

        public SigmobInterstitialBidListener(SigmobInterstitialLoader loader) {
            super(loader);
        }

        @Override
        public void onAdCreated(AdWrapper adapter) {
            // adType 1 makes createAdapter build a SigmobInterstitialBidAd, so this cast matches.
            this.adapter = (SigmobInterstitialBidAd) adapter;
        }


        @Override
        public void onInterstitialAdClicked(String s) {
            if (adapter != null) {
                adapter.getDelegate().onClick();
            }
        }

        @Override
        public void onInterstitialAdClosed(String s) {
            if (adapter != null) {
                // Each close sends onCancel before onComplete, then drops the adapter so repeated
                // callbacks are ignored.
                adapter.getDelegate().onCancel();
                adapter.getDelegate().onComplete();
                adapter = null;
            }
        }

        @Override
        public void onInterstitialAdShow(String s) {
            if (adapter != null) {
                adapter.getDelegate().show();
            }
        }

        @Override
        public void onInterstitialAdShowError(WindAdError windAdError, String s) {
            if (adapter != null) {
                // reportFailure runs before onError with the SDK's code and message.
                adapter.getDelegate().reportFailure(windAdError.getErrorCode(), windAdError.getMessage());
                adapter.getDelegate().onError(windAdError.getErrorCode(), windAdError.getMessage());
            }
        }
    }
}
