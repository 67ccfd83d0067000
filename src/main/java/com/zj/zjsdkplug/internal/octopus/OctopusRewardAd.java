/*
 * Wraps a loaded Octopus RewardVideoAd so it can be used as an InterstitialAdBase ad wrapper. The
 * wrapper reports price, validity and bid outcomes, and it shows and destroys the underlying ad.
 * Its nested callback turns the SDK's playback events into calls on the wrapper's AdController
 * delegate. The callback only acts once RewardVideoAdapter has passed it the wrapper through
 * onWrapperReady. After close, it drops the wrapper so that later events do nothing.
 */
package com.zj.zjsdkplug.internal.octopus;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

public class OctopusRewardAd extends InterstitialAdBase {
    public static final String TAG = "-1211";

    public RewardVideoAd rewardVideoAd;

    /**
     * The slot id is taken from the SDK request id. If that call throws, slotId keeps the value
     * the base class set.
     */
    public OctopusRewardAd(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        try {
            this.slotId = rewardVideoAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the SDK price as the eCPM. The result is 0 once the ad is destroyed, or if getPrice
     * throws.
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
     * Nulling the field after destroy makes the later calls harmless: isAdValid then returns
     * false, getEcpm returns 0 and onBidResult returns early.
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
     * On a win, the SDK is told the record's price. On a loss, it gets the record status plus a
     * pair of names built by BidUtils from the same record.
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
     * There is no null check here. Any throw, including a show attempted after onDestroy, is
     * logged and reported through ErrorReporter with code 993002 against the delegate controller.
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
     * The static helpers below all return the same delegate controller or reward listener; the
     * callback uses them to reach the wrapper's state.
     */
    public static AdController resultForShow(OctopusRewardAd wrapper) {
        return wrapper.getDelegate();
    }

    public static AdController resultForLoss(OctopusRewardAd wrapper) {
        return wrapper.getDelegate();
    }

    public static ZJRewardListener getListener(OctopusRewardAd wrapper) {
        return wrapper.rewardListener;
    }

    public static ZJRewardListener getListenerForReward(OctopusRewardAd wrapper) {
        return wrapper.rewardListener;
    }

    public static AdController resultForClose(OctopusRewardAd wrapper) {
        return wrapper.getDelegate();
    }

    /**
     * Created by RewardVideoAdapter for ad types 2 and 3. Until onWrapperReady runs, rewardAd is
     * null and every event is ignored.
     */
    public static final class OctopusRewardCallback extends RewardVideoAdapter.RewardCallbackBase {

        public OctopusRewardAd rewardAd;

        public OctopusRewardCallback(RewardVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onWrapperReady(AdWrapper adWrapper) {
            this.rewardAd = (OctopusRewardAd) adWrapper;
        }

        @Override
        public void onRewardVideoAdShown() {
            if (rewardAd != null) {
                AdController adController = resultForShow(rewardAd);
                adController.show();
            }
        }

        /**
         * Playback completion has no effect for this ad type; only close ends the ad.
         */
        @Override
        public void onRewardVideoAdComplete() {
        }

        /**
         * Close is forwarded as onComplete. The reference is then cleared, so clicks or rewards
         * that arrive after close are dropped.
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
                AdController adController = resultForLoss(rewardAd);
                adController.onClick();
            }
        }

        /**
         * Reward verification is sent to the reward listener with null. The SDK's RewardItem is
         * not passed on.
         */
        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (rewardAd != null && getListener(rewardAd) != null) {
                rewardAd.rewardListener.onRewardVerify(null);
            }
        }
    }
}
