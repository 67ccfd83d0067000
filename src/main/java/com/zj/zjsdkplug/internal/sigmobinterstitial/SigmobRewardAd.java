/*
 * Wraps a loaded WindNewInterstitialAd under SplashAdBase; the loader builds this wrapper for
 * adType 0. It shows the ad through showIn and sends SDK callbacks to the delegate given by
 * getDelegateOrDefault. The nested listener receives this wrapper through onAdCreated after a
 * successful load. On close it calls the reward listener's verification, if one is set, and then
 * completes. Price, bid notifications, readiness and destroy go through the single SDK object.
 */
package com.zj.zjsdkplug.internal.sigmobinterstitial;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

public class SigmobRewardAd extends SplashAdBase {
    public WindNewInterstitialAd sigmobAd;
    public static final String errorCodePrefix = "-2063";

    public SigmobRewardAd(WindNewInterstitialAd sigmobAd) {
        this.sigmobAd = sigmobAd;
        try {
            // Stored in codeId rather than slotId; missing metadata throws and is swallowed.
            this.codeId = sigmobAd.getWindAdMetaData().getAdId();
        } catch (Throwable throwable) {
            //忽略
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup first; a throw from destroy is ignored so the field is always cleared.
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
            // Win sends the auction map and sets the record's status as bid price; loss sends only
            // the loss map.
            sigmobAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(bidRecord));
            sigmobAd.setBidEcpm(bidRecord.status);
        } else {
            sigmobAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(bidRecord));
        }
    }

    @Override
    public int getEcpm() {
        if (sigmobAd != null) {
            try {
                String ecpm = sigmobAd.getEcpm();
                // "200" parses to 200; null or a non-integer string throws, is logged with prefix
                // "-2063", and 0 is returned.
                return Integer.parseInt(ecpm);
            } catch (Throwable e) {
                Logger.errorWithStack(errorCodePrefix, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        // False once onDestroy has cleared the field, without calling isReady.
        return sigmobAd != null && sigmobAd.isReady();
    }

    @Override
    public void showIn(ViewGroup container) {
        try {
            // The container is not handed to the SDK, which shows with null options; a throw is
            // logged and reported with prefix "-2063_" and code 993002.
            sigmobAd.show(null);
        } catch (Throwable e) {
            Logger.errorWithStack(errorCodePrefix, "show error", e);
            ErrorReporter.report(e, errorCodePrefix + "_", getDelegateOrDefault(), 993002);
        }
    }

    public static final class SigmobRewardListener extends SigmobInterstitialLoader.BaseLoadListener {
        public SigmobRewardAd adapter;

        public SigmobRewardListener(SigmobInterstitialLoader loader) {
            super(loader);
        }

        @Override
        public void onAdCreated(AdWrapper adapter) {
            // adType 0 makes createAdapter build a SigmobRewardAd, so the cast matches.
            this.adapter = (SigmobRewardAd) adapter;
        }

        @Override
        public void onInterstitialAdClicked(String s) {
            if (adapter != null) {
                adapter.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void onInterstitialAdClosed(String s) {
            if (adapter != null) {
                // Closing the ad counts as a completed reward
                if (adapter.rewardListener != null) {
                    // onRewardVerify is called with null, and only when a reward listener is set.
                    adapter.rewardListener.onRewardVerify(null);
                }
                // Unlike the other two listeners, the adapter is not cleared after close, so later
                // callbacks still reach it.
                adapter.getDelegateOrDefault().onComplete();
            }
        }

        @Override
        public void onInterstitialAdShow(String s) {
            if (adapter != null) {
                adapter.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onInterstitialAdShowError(WindAdError windAdError, String s) {
            if (adapter != null) {
                // reportFailure runs before onError with the SDK's code and message.
                adapter.getDelegateOrDefault().reportFailure(windAdError.getErrorCode(), windAdError.getMessage());
                adapter.getDelegateOrDefault().onError(windAdError.getErrorCode(), windAdError.getMessage());
            }
        }
    }

}
