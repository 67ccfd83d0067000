/*
 * Wraps a loaded RewardVideoAd as a RewardedAdBase, passing validity, price, bid notices, showing
 * and destruction through to rewardVideoAd. The nested static RewardAdAltListener gets the video's
 * callbacks and forwards them to the delegate of the RewardAdAlt it was bound to by bindAd.
 * Closing clears that binding, so callbacks that arrive afterwards are ignored. After onDestroy
 * the wrapper reports invalid, price 0, and sends no bid notices.
 */
package com.zj.zjsdkplug.internal.reward5;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.zj.zjdsp.ad.RewardItem;
import com.zj.zjdsp.ad.RewardVideoAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 激励视频
 */
public class RewardAdAlt extends RewardedAdBase {

    /**
     * Used as the log tag and, with "_" appended, as the ErrorReporter prefix.
     */
    public static final String ERROR_CODE = "-1215";

    public RewardVideoAd rewardVideoAd;

    public RewardAdAlt(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        try {
            // The SDK request id becomes slotId; if reading it throws, the inherited value stays.
            slotId = rewardVideoAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isAdValid() {
        // False after onDestroy, or whenever the SDK reports the ad invalid.
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    @Override
    public int getEcpm() {
        // Returns 0 after destroy or when getPrice throws, so those cases look like a zero price.
        if (rewardVideoAd != null) {
            try {
                return rewardVideoAd.getPrice();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord record) {
        // After destroy, no win or loss notice is sent.
        if (rewardVideoAd == null) {
            return;
        }
        if (isWin) { // 竞价
            // A win sends the price from the bid record; a loss sends the record's status plus the
            // two names BidUtils builds from it.
            rewardVideoAd.sendWinNotice(record.price);
        } else {
            Pair<String, String> p = BidUtils.buildAdnNamePair(record);
            rewardVideoAd.sendLossNotice(record.status, p.first, p.second);
        }
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Show failures are logged and reported as 993002 through the delegate, not rethrown.
            rewardVideoAd.show(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "showAd error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getDelegate(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroy failure is ignored, and the reference is still cleared.
        if (rewardVideoAd != null) {
            try {
                rewardVideoAd.destroy();
            } catch (Throwable e) {
            }
            rewardVideoAd = null;
        }
    }

    // 将监听类，设置为 static 这样就不会持有外部类的引用，如果需要用到外部类的引用，使用 WeakReference
    public static final class RewardAdAltListener extends RewardVideoLoader.RewardLoadListener {

        /**
         * Bound by bindAd when the loader wraps the ad; null before that and after close, which
         * makes each callback a no-op.
         */
        public RewardAdAlt rewardAd;

        public RewardAdAltListener(RewardVideoLoader loader) {
            super(loader);
        }

        @Override
        public void bindAd(AdWrapper wrapper) {
            // The cast holds because adType 1 makes createListener return this listener and makes
            // wrapAd create a RewardAdAlt.
            rewardAd = (RewardAdAlt) wrapper;
        }

        @Override
        public void onRewardVideoAdShown() {
            if (rewardAd != null) {
                rewardAd.getDelegate().show();
            }
        }

        @Override
        public void onRewardVideoAdClicked() {
            if (rewardAd != null) {
                rewardAd.getDelegate().onClick();
            }
        }

        @Override
        public void onRewardVideoAdClosed() {
            if (rewardAd != null) {
                rewardAd.getDelegate().onComplete();
                // Cleared after onComplete, so a repeated close does not complete the ad twice.
                rewardAd = null;
            }
        }

        @Override
        public void onRewardVideoAdComplete() {
            // Reaching the end of the video is passed to the delegate as onClose; a complete
            // callback after close is dropped because rewardAd is then null.
            if (rewardAd != null) {
                rewardAd.getDelegate().onClose();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (rewardAd != null) {
                rewardAd.getDelegate().onCancel();
            }
        }
    }

}
