/*
 * Adapts a Sigmob reward video to InterstitialAdBase for the bidding ad types 2 and 3. It reports
 * bid wins and losses back to the SDK, reads the eCPM, and shows the ad. Its nested listener,
 * created by AdAdapter6B, receives the wrapper through onAdCreated. It then sends click, play,
 * error, reward and close events to the wrapper's delegate and reward listener.
 */
package com.zj.zjsdkplug.internal.rewardvideo6;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class SigmobBidRewardAd extends InterstitialAdBase {
    public static final String LOG_TAG = "-1061";
    public WindRewardVideoAd rewardVideoAd;

    public SigmobBidRewardAd(WindRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        try {
            // If the metadata is missing or throws, slotId keeps its inherited value.
            slotId = rewardVideoAd.getWindAdMetaData().getAdId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideoAd != null) {
            try {
                // Destroy errors are ignored, and the field is nulled so a second onDestroy does
                // nothing.
                rewardVideoAd.destroy();
            } catch (Throwable ignore) {
            }
            rewardVideoAd = null;
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord record) {
        WindRewardVideoAd ad = rewardVideoAd;
        // After destroy the field is null, so late bid results are dropped.
        if (ad == null) {
            return;
        }
        if (isWin) {
            ad.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(record));
            // On a win, record.status is passed to the SDK as the bid eCPM.
            rewardVideoAd.setBidEcpm(record.status);
        } else {
            ad.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(record));
        }
    }

    @Override
    public int getEcpm() {
        if (rewardVideoAd != null) {
            try {
                // The SDK returns the eCPM as a string, for example "1500" becomes 1500. A value
                // such as "15.5", or null, throws here; the error is logged and 0 is returned.
                return Integer.parseInt(rewardVideoAd.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The activity argument is not used; null is passed as the show options.
            rewardVideoAd.show(null);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "show error", e);
            ErrorReporter.report(e, LOG_TAG + "_", getDelegate(), 993002);
        }
    }

    public static final class SigmobBidRewardAdListener extends AdAdapter6B.SigmobRewardLoadListener {
        public SigmobBidRewardAd bidAd;

        public SigmobBidRewardAdListener(AdAdapter6B loader) {
            super(loader);
        }

        @Override
        public void onAdCreated(AdWrapper ad) {
            // The cast holds because createAd builds SigmobBidRewardAd for the same adType values,
            // 2 and 3, that get this listener.
            bidAd = (SigmobBidRewardAd) ad;
        }

        @Override
        public void onRewardAdClicked(String placementId) {
            if (bidAd != null) {
                bidAd.getDelegate().onClick();
            }
        }

        @Override
        public void onRewardAdPlayError(WindAdError error, String placementId) {
            if (bidAd != null) {
                bidAd.getDelegate().reportFailure(error.getErrorCode(), error.getMessage());
                // The failure is reported first, then the error is raised on the same delegate.
                bidAd.getDelegate().onError(error.getErrorCode(), error.getMessage());
            }
        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            if (bidAd != null) bidAd.getDelegate().show();
        }

        /**
         * Play end is ignored here, unlike the plain reward listener, which maps it to onClose.
         */
        @Override
        public void onRewardAdPlayEnd(String s) {

        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
            if (bidAd != null && bidAd.rewardListener != null) {
                // The reward is verified when the SDK gives no info or when the info marks a
                // reward.
                if (info == null || info.isReward()) bidAd.rewardListener.onRewardVerify(null);
            }
        }

        @Override
        public void onRewardAdClosed(String placementId) {
            if (bidAd != null) {
                bidAd.getDelegate().onComplete();
                // The wrapper is dropped after close, so any later events are ignored.
                bidAd = null;
            }
        }
    }
}
