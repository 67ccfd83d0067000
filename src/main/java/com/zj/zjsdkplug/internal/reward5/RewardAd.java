/*
 * Wraps a loaded RewardVideoAd as an InterstitialAdBase, passing validity, price, bid notices,
 * showing and destruction through to rewardVideoAd. The nested static RewardAdListener receives
 * the video's callbacks. Once bindAd links it to a RewardAd, it forwards shown, clicked and closed
 * to the ad's delegate, and a reward to rewardListener. After close the listener drops its
 * RewardAd, so any later callback is ignored.
 */
package com.zj.zjsdkplug.internal.reward5;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.zj.zjdsp.ad.RewardItem;
import com.zj.zjdsp.ad.RewardVideoAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

public class RewardAd extends InterstitialAdBase {

    /**
     * Used as the log tag and, with "_" appended, as the ErrorReporter prefix.
     */
    public static final String ERROR_CODE = "-1214";

    public RewardVideoAd rewardVideoAd;

    public RewardAd(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        try {
            // The SDK request id becomes slotId; if reading it throws, slotId keeps its inherited
            // value.
            slotId = rewardVideoAd.getRequestId();
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isAdValid() {
        // Valid only while the wrapper still holds the ad and the SDK reports it valid; after
        // onDestroy this is false.
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    @Override
    public int getEcpm() {
        // Returns 0 after destroy or when getPrice throws.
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
            // A win sends the price from the bid record; a loss sends the record's status with the
            // two names BidUtils derives from it.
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
        // A destroy failure is ignored, and the reference is cleared anyway, which is what makes
        // isAdValid and getEcpm treat the ad as gone.
        if (rewardVideoAd != null) {
            try {
                rewardVideoAd.destroy();
            } catch (Throwable e) {
            }
            rewardVideoAd = null;
        }
    }

    // 将监听类，设置为 static 这样就不会持有外部类的引用，如果需要用到外部类的引用，使用 WeakReference
    public static final class RewardAdListener extends RewardVideoLoader.RewardLoadListener {

        /**
         * Set by bindAd when the loader wraps the loaded ad; while it is null, every callback
         * below does nothing.
         */
        public RewardAd rewardAd;

        public RewardAdListener(RewardVideoLoader loader) {
            super(loader);
        }

        @Override
        public void bindAd(AdWrapper wrapper) {
            // The cast holds because createListener and wrapAd choose by the same adType: types 2
            // and 3 get both this listener and a RewardAd.
            rewardAd = (RewardAd) wrapper;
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
                // Cleared after onComplete, so a repeated close callback does not complete the ad
                // a second time.
                rewardAd = null;
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (rewardAd != null && rewardAd.rewardListener != null) {
                // The reward item is not passed on; onRewardVerify receives null.
                rewardAd.rewardListener.onRewardVerify(null);
            }
        }

        @Override
        public void onRewardVideoAdComplete() {
            // ignore
        }
    }

}
