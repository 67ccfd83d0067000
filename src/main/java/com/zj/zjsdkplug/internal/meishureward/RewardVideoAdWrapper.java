/*
 * Wraps one network rewarded video ad as a RewardedAdBase. It reports the bid outcome, an eCPM
 * parsed from the ad data, and the ad's validity. doShow registers this wrapper as the interaction
 * listener and then shows the ad. The click, close, exposure and reward callbacks are forwarded to
 * the delegate. onDestroy destroys the event loader shared with the creating loader and clears
 * both references.
 */
package com.zj.zjsdkplug.internal.meishureward;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.ad.reward.RewardInteractionListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class RewardVideoAdWrapper extends RewardedAdBase implements RewardInteractionListener {
    public static final String ERROR_TAG = "-1301";
    public RewardVideoEventLoader loader;
    public RewardVideoAd rewardVideoAd;

    public RewardVideoAdWrapper(RewardVideoEventLoader rewardVideoEventLoader, RewardVideoAd rewardVideoAd) {
        this.loader = rewardVideoEventLoader;
        this.rewardVideoAd = rewardVideoAd;
        try {
            // The slot id comes from the ad data's request id; failures leave slotId unchanged.
            this.slotId = rewardVideoAd.getData().getReqId();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bid) throws Throwable {
        if (this.rewardVideoAd != null) {
            if (success) {
                // Both notification maps are built from the BidRecord by BidUtils; exceptions
                // propagate to the caller.
                this.rewardVideoAd.sendWinNotification(BidUtils.buildCostPriceMap(bid));
            } else {
                this.rewardVideoAd.sendLossNotification(BidUtils.buildKuaiLossMap(bid));
            }
        }
    }

    @Override
    public int getEcpm() {
        if (this.rewardVideoAd == null) {
            return 0;
        }
        try {
            // The eCPM arrives as a string. A value such as "12.5", or a null, throws
            // NumberFormatException, which is logged and reported as 0.
            return Integer.parseInt(this.rewardVideoAd.getData().getEcpm());
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "getECPM error", th);
            return 0;
        }
    }

    public void onAdClicked() {
        getDelegate().onClick();
    }

    public void onAdClosed() {
        getDelegate().onComplete();
    }

    public void onAdExposure() {
        getDelegate().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loader != null) {
            try {
                // Errors from destroy are ignored, and the loader reference is cleared either way.
                this.loader.destroy();
            } catch (Throwable th) {
            }
            this.loader = null;
        }
        this.rewardVideoAd = null;
    }

    public void onReward(Map<String, Object> map) {
        getDelegate().onCancel();
    }

    @Override
    public boolean isAdValid() {
        // The ad counts as valid only while it is held here and the SDK also reports it valid.
        return this.rewardVideoAd != null && this.rewardVideoAd.isAdValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The listener is set before showAd so callbacks from this show reach the wrapper;
            // failures are reported with code 993002.
            this.rewardVideoAd.setInteractionListener(this);
            this.rewardVideoAd.showAd(activity);
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "showAd error", th);
            ErrorReporter.report(th, "-1301_", getDelegate(), 993002);
        }
    }
}
