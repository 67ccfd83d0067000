/*
 * Wraps a loaded Octopus RewardVideoAd as a RewardedAdBase ad wrapper, with the same price,
 * bid-notice, show and destroy handling as OctopusRewardAd. Its nested callback maps SDK playback
 * events onto the wrapper's AdController delegate. Here the mapping includes completion and reward
 * events, each turned into a controller call. RewardVideoAdapter uses this pair when the ad type
 * is 1. Events do nothing until the adapter hands the wrapper over through onWrapperReady.
 */
package com.zj.zjsdkplug.internal.octopus;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

public class OctopusRewardAdVariant extends RewardedAdBase {
    public static final String TAG = "-1212";

    public RewardVideoAd rewardVideoAd;

    /**
     * The slot id comes from the SDK request id. If that call throws, it is left at the base-class
     * value.
     */
    public OctopusRewardAdVariant(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        try {
            this.slotId = rewardVideoAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 when the ad has been destroyed or when getPrice throws; otherwise it returns the
     * SDK price.
     */
    @Override
    public int getEcpm() {
        if (rewardVideoAd != null) {
            try {
                return rewardVideoAd.getPrice();
            } catch (Throwable t) {
                Logger.errorWithStack(TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    /**
     * Once destroyed, the field is null, so isAdValid returns false, getEcpm returns 0 and
     * onBidResult becomes a no-op.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideoAd != null) {
            try {
                rewardVideoAd.destroy();
            } catch (Throwable ignored) {
            }
            rewardVideoAd = null;
        }
    }

    /**
     * A win sends the record price. A loss sends the record status with the name pair that
     * BidUtils derives from the record.
     */
    @Override
    public void onBidResult(boolean isSucceed, @NonNull BidRecord record) {
        if (rewardVideoAd == null) {
            return;
        }
        if (isSucceed) {
            rewardVideoAd.sendWinNotice(record.price);
        } else {
            Pair<String, String> pair = BidUtils.buildAdnNamePair(record);
            rewardVideoAd.sendLossNotice(record.status, pair.first, pair.second);
        }
    }

    @Override
    public boolean isAdValid() {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    /**
     * A show after destroy, or any SDK throw, is caught, logged and reported with code 993002.
     */
    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            rewardVideoAd.show(activity);
        } catch (Throwable t) {
            Logger.errorWithStack(TAG, "showAd error", t);
            ErrorReporter.report(t, TAG + "_", getDelegate(), 993002);
        }
    }

    /**
     * Every static helper here returns the wrapper's delegate controller; the callback reaches the
     * controller only through them.
     */
    public static AdController bind(OctopusRewardAdVariant wrapper) {
        return wrapper.getDelegate();
    }

    public static AdController resultForClick(OctopusRewardAdVariant wrapper) {
        return wrapper.getDelegate();
    }

    public static AdController resultForListener(OctopusRewardAdVariant wrapper) {
        return wrapper.getDelegate();
    }

    public static AdController resultForComplete(OctopusRewardAdVariant wrapper) {
        return wrapper.getDelegate();
    }

    public static AdController resultForClose(OctopusRewardAdVariant wrapper) {
        return wrapper.getDelegate();
    }

    /**
     * Created by RewardVideoAdapter for ad type 1. Each event is ignored while rewardAd is null,
     * which covers the time before onWrapperReady and the time after close.
     */
    public static final class VariantRewardCallback extends RewardVideoAdapter.RewardCallbackBase {

        public OctopusRewardAdVariant rewardAd;

        public VariantRewardCallback(RewardVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onWrapperReady(AdWrapper adWrapper) {
            this.rewardAd = (OctopusRewardAdVariant) adWrapper;
        }

        @Override
        public void onRewardVideoAdShown() {
            if (rewardAd != null) {
                AdController adController = bind(rewardAd);
                adController.show();
            }
        }

        /**
         * Playback completion is forwarded to the controller's onClose.
         */
        @Override
        public void onRewardVideoAdComplete() {
            if (rewardAd != null) {
                AdController adController = resultForComplete(rewardAd);
                adController.onClose();
            }
        }

        /**
         * Close is forwarded as onComplete, and then the wrapper reference is dropped so later
         * events are ignored.
         */
        @Override
        public void onRewardVideoAdClosed() {
            if (rewardAd != null) {
                AdController adController = resultForClose(rewardAd);
                adController.onComplete();
                rewardAd = null;
            }
        }

        @Override
        public void onRewardVideoAdClicked() {
            if (rewardAd != null) {
                AdController adController = resultForClick(rewardAd);
                adController.onClick();
            }
        }

        /**
         * A reward event is forwarded to the controller's onCancel, and the RewardItem is not
         * read.
         */
        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (rewardAd != null) {
                AdController adController = resultForListener(rewardAd);
                adController.onCancel();
            }
        }
    }
}
