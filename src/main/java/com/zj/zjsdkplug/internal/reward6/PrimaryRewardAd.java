/*
 * Wraps a loaded RewardVideoAD as a RewardedAdBase so the rest of the SDK can show it, price it
 * and send bidding results to it. The constructor takes the SDK's request_id, when present, as
 * slotId. After onDestroy clears the SDK reference, bid results are dropped and getEcpm returns 0.
 * PrimaryAdListener is created by AdAdapter2B for adType 1. It receives this wrapper through setAd
 * and forwards SDK display callbacks to the wrapper's delegate AdController until the ad closes.
 */
package com.zj.zjsdkplug.internal.reward6;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.gdt.AdValidator;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class PrimaryRewardAd extends RewardedAdBase {

    public RewardVideoAD rewardAD;

    public PrimaryRewardAd(RewardVideoAD rewardAD) {
        super();
        this.rewardAD = rewardAD;
        try {
            Map<String, Object> extraInfo;
            // A missing map or key, or any throw while reading it, leaves slotId as the base class
            // set it.
            if ((extraInfo = rewardAD.getExtraInfo()) != null) {
                Object requestId = extraInfo.get("request_id");
                if (requestId != null) {
                    slotId = requestId.toString();
                }
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardAD = null;
    }

    @Override
    public void onBidResult(boolean winner, @NonNull BidRecord bid) {
        // After onDestroy the bid result is dropped. A win sends the price map, and a loss sends
        // the integer loss map built from the same BidRecord.
        if (rewardAD == null) return;
        if (winner) {
            rewardAD.sendWinNotification(BidUtils.buildPriceMap(bid));
        } else {
            rewardAD.sendLossNotification(BidUtils.buildIntLossMap(bid));
        }
    }

    @Override
    public int getEcpm() {
        if (rewardAD != null) {
            try {
                // A throwing SDK call returns 0, the same as a destroyed ad, so callers cannot
                // tell the two apart.
                return rewardAD.getECPM();
            } catch (Throwable error) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", error);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return AdValidator.isRewardVideoValid(rewardAD);
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The confirm listener is set only when the slot's ext asks for a confirm dialog, and
            // it is set before showAD. Any throw here, including one from a rewardAD cleared by
            // onDestroy, is logged and reported with code 993002.
            if (getDelegate().adSlot.ext.isConfirmDialog()) {
                //对监听进行代理
                rewardAD.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
            }
            rewardAD.showAD();
        } catch (Throwable error) {
            Logger.errorWithStack(ERROR_TAG, "showAD error", error);
            ErrorReporter.report(error, "-1022_", getDelegate(), 993002);
        }
    }

    public static final String ERROR_TAG = "-1022";

    /**
     * Each of these static accessors returns the same delegate AdController; the listener uses
     * them per callback.
     */
    public static AdController bind(PrimaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getLoadTracker(PrimaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getShowTracker(PrimaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getClickTracker(PrimaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getRewardTracker(PrimaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getCompleteTracker(PrimaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getCloseTracker(PrimaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static final class PrimaryAdListener extends AdAdapter2B.RewardAdListener {

        public PrimaryRewardAd primaryAd;

        public PrimaryAdListener(AdAdapter2B loader) {
            super(loader);
        }

        @Override
        public void setAd(AdWrapper adWrapper) {
            // The cast holds because AdAdapter2B builds a PrimaryRewardAd for adType 1, the same
            // type that selects this listener.
            this.primaryAd = (PrimaryRewardAd) adWrapper;
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onADClick() {
            // Callbacks that arrive before setAd or after close find primaryAd null and are
            // ignored.
            if (primaryAd == null) return;
            getClickTracker(primaryAd).onClick();
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (primaryAd == null) return;
            getRewardTracker(primaryAd).onCancel();
        }

        @Override
        public void onADClose() {
            if (primaryAd == null) return;
            getCloseTracker(primaryAd).onComplete();
            // Clearing the field after close keeps any later callback from reaching the delegate.
            primaryAd = null;
        }

        @Override
        public void onVideoComplete() {
            if (primaryAd == null) return;
            getCompleteTracker(primaryAd).onClose();
        }

        @Override
        public void onADShow() {
            if (primaryAd == null) return;
            getShowTracker(primaryAd).show();
        }

        @Override
        public void onError(AdError adError) {
            // While the load is still pending, the base class reports a load failure. Once the ad
            // is delivered loader is null, so the error goes to the delivered ad's delegate, both
            // as a failure report and as an onError call.
            if (loader != null) {
                super.onError(adError);
            } else {
                if (primaryAd == null) return;
                //广告已经转换
                bind(primaryAd).reportFailure(adError.getErrorCode(), adError.getErrorMsg());
                primaryAd.getDelegate().onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }
}
